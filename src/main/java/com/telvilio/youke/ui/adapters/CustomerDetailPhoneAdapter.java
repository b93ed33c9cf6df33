/*
 * Binds customer contacts to RecyclerView rows with mobile and telephone lines and a buyer-info
 * entry. It also rotates each row's down arrow according to one flag shared by all rows.
 * showRightArrow changes that flag and rebinds every row, which runs the rotation animation again.
 * Which lines appear depends on the contact's source: "1" and "3" allow phone lines, and any other
 * source shows the buyer entry and hides the mobile line.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;

import java.util.ArrayList;

public class CustomerDetailPhoneAdapter extends XRecyclerViewAdapter<CustomerDetailBean.LinkmanListBean> {
    /**
     * true rotates every arrow to 180 degrees about the X axis, and false rotates it back to 0.
     */
    private boolean isShowRightArrow=true;
    public CustomerDetailPhoneAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_customer_detail_phone);
    }

    @Override
    protected void bindData(XViewHolder holder, CustomerDetailBean.LinkmanListBean data, int position) {
        //箭头方向
        if(!Judge.isEmpty(getDataLists())){
            // Skipped when the data list is empty. Each animation runs for 500 ms toward the
            // target angle, so rebinding with an unchanged flag leaves the arrow where it already
            // is.
            if (isShowRightArrow){
                holder.getView(R.id.iv_down).animate().rotationX(180).setDuration(500).start();
            }else {
                holder.getView(R.id.iv_down).animate().rotationX(0).setDuration(500).start();
            }
        }
        holder.setText(R.id.tv_custom_name,data.getName());
        if(!Judge.isEmpty(data.getMobile())){
            holder.setVisible(R.id.ll_mobile,true);
            holder.setText(R.id.tv_mobile_phone,data.getMobile());
            holder.bindChildClick(R.id.ll_mobile);
        }else {
            holder.setVisible(R.id.ll_mobile,false);
        }
        // The telephone line needs both a telephone and source "1" or "3". getSource() must be
        // non-null because equals is called on it.
        if(!Judge.isEmpty(data.getTelephone())&&(data.getSource().equals("1")||data.getSource().equals("3"))){
            holder.setVisible(R.id.ll_telephone,true);
            holder.setText(R.id.tv_phone,data.getTelephone());
            holder.bindChildClick(R.id.ll_telephone);
        }else {
            holder.setVisible(R.id.ll_telephone,false);
        }
        //判断是否需要展示求购方信息
        if(!data.getSource().equals("1")&&!data.getSource().equals("3")){
            // This block runs last, so it overrides the mobile visibility set above. For other
            // sources the mobile line is hidden even when a mobile exists. For "1" and "3" it is
            // shown again only if a mobile is present.
            holder.setVisible(R.id.tv_contract_buyer, true);
            holder.bindChildClick(R.id.tv_contract_buyer);
            holder.setVisible(R.id.ll_mobile, false);
        }else {
            holder.setVisible(R.id.tv_contract_buyer, false);
            holder.setVisible(R.id.ll_mobile, !Judge.isEmpty(data.getMobile()));
        }
    }

    public void showRightArrow(boolean arrow){
        isShowRightArrow=arrow;
        // Rebinding every row lets all arrows animate to the new direction.
        notifyDataSetChanged();
    }
}
