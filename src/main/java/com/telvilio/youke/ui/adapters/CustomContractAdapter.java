/*
 * Binds customer contact records to RecyclerView rows that always show name and mobile. When a
 * record's showDetail flag is true, the row also expands a second level with telephone, WeChat
 * number, sex, department, post, email, birthday and remark. Any empty field shows "-". Expansion
 * state lives in each record, not in the adapter. Taps on the expand icon, name, contact-name
 * block and call rows are only registered through bindChildClick, for whatever child-click
 * listener the base adapter reports to.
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

public class CustomContractAdapter extends XRecyclerViewAdapter<CustomerDetailBean.LinkmanListBean> {
    public CustomContractAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_custom_contract);
    }

    @Override
    protected void bindData(XViewHolder holder, CustomerDetailBean.LinkmanListBean data, int position) {
        // These clicks are registered on every bind, whether the row is expanded or collapsed.
        holder.bindChildClick(R.id.iv_expend);
        holder.bindChildClick(R.id.tv_name);
        holder.setText(R.id.tv_mobile_phone, Judge.isEmpty(data.getMobile()) ? "-" : data.getMobile());
        holder.setText(R.id.tv_name, Judge.isEmpty(data.getName()) ? "-" : data.getName());
        if (data.isShowDetail()) {
            holder.setVisible(R.id.ll_second_level, true);
            holder.setText(R.id.tv_phone_num, Judge.isEmpty(data.getTelephone()) ? "-" : data.getTelephone());
            holder.setText(R.id.tv_wechat_num, Judge.isEmpty(data.getWxNum()) ? "-" : data.getWxNum());
            if (!Judge.isEmpty(data.getSex())) {
                // Sex "1" shows 男. Any other non-empty value, such as "0" or "2", shows 女.
                holder.setText(R.id.tv_sexy, data.getSex().equals("1") ? "男" : "女");
            } else {
                holder.setText(R.id.tv_sexy, "-");
            }
            holder.setText(R.id.tv_department, Judge.isEmpty(data.getDeptname()) ? "-" : data.getDeptname());
            holder.setText(R.id.tv_post, Judge.isEmpty(data.getPosition()) ? "-" : data.getPosition());
            holder.setText(R.id.tv_email, Judge.isEmpty(data.getEmail()) ? "-" : data.getEmail());
            holder.setText(R.id.tv_birthday, Judge.isEmpty(data.getBirthdayStr()) ? "-" : data.getBirthdayStr());
            holder.setText(R.id.tv_remark, Judge.isEmpty(data.getComment()) ? "-" : data.getComment());
            //联系方式的拨打电话
            if (data.getSource().equals("1") || data.getSource().equals("3")) {
                holder.setVisible(R.id.ll_mobile, true);
                // The call icon and the click on the mobile row both need a non-empty mobile. With
                // an empty mobile the row stays visible but has no call target bound.
                if (!Judge.isEmpty(data.getMobile())) {
                    holder.setVisible(R.id.iv_call_mobile, true);
                    holder.bindChildClick(R.id.ll_mobile);
                } else {
                    holder.setVisible(R.id.iv_call_mobile, false);
                }
            } else {
                holder.setVisible(R.id.ll_mobile, false);
            }
            // Telephone calling does not depend on source: any non-empty telephone shows the icon
            // and binds the ll_call_tel click.
            if (!Judge.isEmpty(data.getTelephone())) {
                holder.setVisible(R.id.iv_call_tel, true);
                holder.bindChildClick(R.id.ll_call_tel);
            } else {
                holder.setVisible(R.id.iv_call_tel, false);
            }
        } else {
            // Collapsed rows hide the whole second level and skip filling its fields.
            holder.setVisible(R.id.ll_second_level, false);
        }
        holder.bindChildClick(R.id.ll_contract_name);
    }

}
