/*
 * Binds the user's clue list using two layouts in one row type. When the source contains a company
 * marker, the row shows company name, contact and industry and hides the location. Other sources
 * show title, purchase quantity, requirements and preferred region. Every row then shows a status
 * text, an alarm icon for one exact status, and a level icon.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.MyClueBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;

import java.util.ArrayList;

public class MineClueAdapter extends XRecyclerViewAdapter<MyClueBean.ListBean> {
    public MineClueAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_mine_clue);
    }

    @Override
    protected void bindData(XViewHolder holder, MyClueBean.ListBean beans, int layoutPosition) {
        // The test uses a substring of source, not equality, so any source text containing the
        // marker takes the company layout.
        if (beans.getSource().contains("企业")){
            holder.setText(R.id.tv_title,Judge.isEmpty(beans.getCompanyName())?"暂无企业名称":beans.getCompanyName());
            holder.setText(R.id.tv_purchase,"联系人:"+(Judge.isEmpty(beans.getContactMan())?"暂无":beans.getContactMan()));
            holder.setText(R.id.tv_require,"主营行业:"+(Judge.isEmpty(beans.getAreaName())?"暂无":beans.getAreaName()));
            // tv_location is hidden here and shown again in the else branch, which recycled rows
            // rely on.
            holder.setVisible(R.id.tv_location,false);
        }else {
            holder.setText(R.id.tv_title, Judge.isEmpty(beans.getTitle())?"暂无":beans.getTitle());
            // An empty or "0" purchase quantity shows a negotiable placeholder; otherwise the
            // number is followed by a fixed unit suffix.
            if (Judge.isEmpty(beans.getPurchaseNum())||beans.getPurchaseNum().equals("0")){
                holder.setText(R.id.tv_purchase,"求购数量:详谈");
            }else {
                holder.setText(R.id.tv_purchase,"求购数量:"+beans.getPurchaseNum()+"个");
            }

            holder.setText(R.id.tv_require,"要求:"+(Judge.isEmpty(beans.getRemark())?"暂无":beans.getRemark()));
            holder.setVisible(R.id.tv_location,true);
            if (Judge.isEmpty(beans.getAddress())){
                holder.setText(R.id.tv_location,"首选地区: 暂无");
            }else {
                // An address containing the text "null" anywhere is treated as missing, the same
                // as an empty one.
                if (beans.getAddress().contains("null")){
                    holder.setText(R.id.tv_location,"首选地区: 暂无");
                }else {
                    holder.setText(R.id.tv_location,"首选地区: "+beans.getAddress());
                }
            }
        }
        holder.setText(R.id.tv_state,Judge.isEmpty(beans.getStatus())?"暂无":beans.getStatus());
        // Calling equals on the constant keeps a null status from throwing, and the alarm shows
        // only on an exact match.
        if ("待跟进".equals(beans.getStatus())){
            holder.setVisible(R.id.iv_alarm,true);
        }else {
            holder.setVisible(R.id.iv_alarm,false);
        }
        // Levels "1" and "2" select one of two icons; any other value or an empty level hides the
        // icon.
        if(!Judge.isEmpty(beans.getLeadsLevel())){
            switch (beans.getLeadsLevel()){
                case "1":
                    holder.setVisible(R.id.iv_star,true);
                    holder.setImageResource(R.id.iv_star,R.drawable.ic_key_point);
                    break;
                case "2":
                    holder.setVisible(R.id.iv_star,true);
                    holder.setImageResource(R.id.iv_star,R.drawable.ic_normal);
                    break;
                default:
                    holder.setVisible(R.id.iv_star,false);
                    break;
            }
        }else {
            holder.setVisible(R.id.iv_star,false);
        }
    }
}
