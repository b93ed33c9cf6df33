/*
 * Binds one customer's follow-up records into a vertical timeline of rows. Each row shows a
 * publish time and a service date, then either its content with an optional next follow-up time or
 * an add-content prompt. The fields only affect the status label of the first row; that label
 * comes from the customer detail when it carries a non-empty status, otherwise from the status
 * last passed to setCustomerStatus. The first and last rows are styled differently from the rest:
 * the first hides its top connector and uses darker text, and the last hides its bottom line and
 * shows the arrow and the share icon.
 */
package com.telvilio.youke.ui.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;
import com.syvinor.util.XDateUtils;

import java.util.ArrayList;

public class FollowDynamicAdapter extends XRecyclerViewAdapter<CustomerDetailBean.RecordListBean> {
    /**
     * Customer detail whose nested customer status, when non-empty, replaces status for the first
     * row.
     */
    private CustomerDetailBean mCustomerDetailBean;
    /**
     * Status code stored by setCustomerStatus or copied from mCustomerDetailBean; it is read only
     * while binding position 0.
     */
    private String status;

    public FollowDynamicAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_follow_dynamic);
    }

    @Override
    protected void bindData(XViewHolder holder, CustomerDetailBean.RecordListBean beans, int layoutPosition) {
        // Sets tv_status first, and the last-row branch below overwrites it, so in a one-item list
        // the last-row label wins.
        initTopItem(holder, layoutPosition);
        // pubDate is a millisecond timestamp; zero or a negative value is shown as blank rather
        // than formatted.
        if (!Judge.isEmpty(beans.getPubDate()) && (beans.getPubDate() > 0)) {
            holder.setText(R.id.tv_date, XDateUtils.millis2String(beans.getPubDate(), "yyyy-MM-dd HH:mm"));
        } else {
            holder.setText(R.id.tv_date, "");
        }

        // serviceDate arrives as a string of milliseconds, and "0" counts as unset and clears the
        // field; only the date part is shown.
        if (Judge.isEmpty(beans.getServiceDate())||beans.getServiceDate().equals("0")){
            holder.setText(R.id.tv_time,"");
        }else {
            holder.setText(R.id.tv_time,XDateUtils.millis2String(Long.parseLong(beans.getServiceDate()),"yyyy-MM-dd"));
        }

        // Rows with content show it and the next follow-up time; rows without content show the
        // add-content area instead and register it with bindChildClick.
        if (!Judge.isEmpty(beans.getContent())) {
            holder.setVisible(R.id.ll_add_content, false);
            holder.setVisible(R.id.tv_content, true);
            holder.setText(R.id.tv_content, Judge.isEmpty(beans.getContent()) ? "" : beans.getContent());
            // The next follow-up time is formatted as month-day hour:minute behind a label; an
            // empty value or "0" clears it.
            if (Judge.isEmpty(beans.getNextServiceDate())||beans.getNextServiceDate().equals("0")){
                holder.setText(R.id.tv_next_time,"");
            }else {
                holder.setText(R.id.tv_next_time, "下次跟进时间:" + XDateUtils.millis2String(Long.parseLong(beans.getNextServiceDate()),"MM-dd HH:mm"));
            }

        } else {
            holder.setVisible(R.id.tv_content, false);
            holder.setVisible(R.id.ll_add_content, true);
            holder.bindChildClick(R.id.ll_add_content);
        }
        // The last row closes the timeline: it has no bottom connector, shows the arrow, and uses
        // a fixed status label in place of the one from initTopItem.
        if (layoutPosition == getDataCount()-1){
            holder.setVisible(R.id.v_bottom_line,false);
            holder.setVisible(R.id.ll_blue_arrow,true);
            holder.setText(R.id.tv_status,"已分配");
        }else {
            holder.setVisible(R.id.v_bottom_line,true);
            holder.setVisible(R.id.ll_blue_arrow,false);
        }
        // Views are recycled, so both branches set every property; for example, a holder reused
        // from position 0 must have its top line made visible again and its colors reset to
        // #999999.
        if (layoutPosition == 0) {
            holder.getView(R.id.v_top_line).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_date, Color.parseColor("#333333"));
            holder.setTextColor(R.id.tv_time, Color.parseColor("#333333"));
            holder.setTextColor(R.id.tv_status, Color.parseColor("#333333"));
        } else {
            holder.getView(R.id.v_top_line).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_date, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_time, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_date, Color.parseColor("#999999"));
        }
        // The last row gets the share drawable and every other row gets the follow drawable.
        if (layoutPosition == getDataCount()-1){
            holder.setBackgroundRes(R.id.iv_middle,R.drawable.ic_gray_share);
        }else {
            holder.setBackgroundRes(R.id.iv_middle,R.drawable.ic_gray_follow);
        }
    }

    /**
     * Only position 0 maps a status code to its own label, for example "3" to its label. Code "4"
     * and unknown codes fall back to the same label that every other row gets.
     */
    private void initTopItem(XViewHolder holder, int layoutPosition) {
        if (layoutPosition==0){
            // The detail's status replaces the stored one only when the whole chain is non-empty;
            // otherwise the value from setCustomerStatus stays in use.
            if (!(Judge.isEmpty(mCustomerDetailBean)||Judge.isEmpty(mCustomerDetailBean.getCustomer())||Judge.isEmpty(mCustomerDetailBean.getCustomer().getCusStatus()))){
                status = mCustomerDetailBean.getCustomer().getCusStatus();
            }
                switch (status) {
                    case "1":
                        holder.setText(R.id.tv_status,"未联系");
                        break;
                    case "2":
                        holder.setText(R.id.tv_status,"已放弃");
                        break;
                    case "3":
                        holder.setText(R.id.tv_status,"已成交");
                        break;
                    case "4":
                        holder.setText(R.id.tv_status,"跟进中");
                        break;
                    default:
                        holder.setText(R.id.tv_status,"跟进中");
                        break;
                }
        }else {
            holder.setText(R.id.tv_status,"跟进中");
        }
    }

    /**
     * Both setters rebind every row because the first row's status depends on these fields.
     */
    public void setCustomerInfo(CustomerDetailBean bean) {
        this.mCustomerDetailBean = bean;
        notifyDataSetChanged();
    }

    public void setCustomerStatus(String status){
        this.status = status;
        notifyDataSetChanged();
    }
}
