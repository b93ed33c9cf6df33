/*
 * Binds customer rows showing company name, level tag, contact name, position, address and main
 * industry, with placeholder text for each missing field.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.MineCustomerBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;

import java.util.ArrayList;

public class MineCustomerAdapter extends XRecyclerViewAdapter<MineCustomerBean.ListBean> {

    public MineCustomerAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_mine_customer);
    }

    @Override
    protected void bindData(XViewHolder holder, MineCustomerBean.ListBean beans, int layoutPosition) {
        // The company line prefers cusName and falls back to the contact name; the placeholder
        // appears only when both are empty.
        if (Judge.isEmpty(beans.getCusName())&&Judge.isEmpty(beans.getLinkNameStr())){
            holder.setText(R.id.tv_company_name,"公司名称:暂无");
        }else {
            holder.setText(R.id.tv_company_name,Judge.isEmpty(beans.getCusName())?beans.getLinkNameStr():beans.getCusName());
        }
        // Codes 1 to 4 map to four level labels, and any other code or an empty level hides the
        // tag. Every branch sets visibility because rows are recycled.
        if(!Judge.isEmpty(beans.getCusLevel())){
            holder.setVisible(R.id.tv_customer_level,true);
            switch (beans.getCusLevel()){
                case "1":
                    holder.setText(R.id.tv_customer_level,"vip客户");
                    break;
                case "2":
                    holder.setText(R.id.tv_customer_level,"主要客户");
                    break;
                case "3":
                    holder.setText(R.id.tv_customer_level,"普通客户");
                    break;
                case "4":
                    holder.setText(R.id.tv_customer_level,"小客户");
                    break;
                    default:
                        holder.setVisible(R.id.tv_customer_level,false);
                        break;
            }
        }else {
            holder.setVisible(R.id.tv_customer_level,false);
        }
        holder.setText(R.id.tv_name,Judge.isEmpty(beans.getLinkNameStr())?"暂无姓名":beans.getLinkNameStr());
        holder.setText(R.id.tv_post,Judge.isEmpty(beans.getPositionStr())?"暂无职位":beans.getPositionStr());
        // An address containing the text "null" is treated as missing; otherwise it is shown
        // without a prefix label.
        if (Judge.isEmpty(beans.getAddress())||beans.getAddress().contains("null")){
            holder.setText(R.id.tv_location,"地区：暂无");
        }else {
            holder.setText(R.id.tv_location,beans.getAddress());
        }
        // The industry name is shown without a prefix, while its placeholder includes one.
        holder.setText(R.id.tv_business,Judge.isEmpty(beans.getAreaName())?"主营行业：暂无":beans.getAreaName());
    }
}
