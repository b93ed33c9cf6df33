/*
 * Lists product keywords for selection. A selected keyword is shown with a check mark and a
 * highlight color, and an unselected one with no mark and the default text color.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.KeyListBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

import java.util.ArrayList;

public class AllProductAdapter extends XRecyclerViewAdapter<KeyListBean.ListBean> {

    public AllProductAdapter(@NonNull RecyclerView recyclerView) {
        // Reuses the industry list's row layout, so the tv_industry_name and iv_check ids must
        // stay present in it.
        super(recyclerView, new ArrayList<>(), R.layout.item_all_industry);
    }

    @Override
    protected void bindData(XViewHolder holder, KeyListBean.ListBean item, int position) {
        holder.setText(R.id.tv_industry_name, item.getKeyword());
        // Both branches set the text color and the check mark together, because rows are recycled
        // and would otherwise keep the previous item's look.
        if (item.isSelected()) {
            holder.setVisible(R.id.iv_check, true);
            holder.setTextColor(R.id.tv_industry_name, getContext().getResources().getColor(R.color.color_1B8AD1));
        } else {
            holder.setTextColor(R.id.tv_industry_name, getContext().getResources().getColor(R.color.color_333333));
            holder.setVisible(R.id.iv_check, false);
        }
    }
}
