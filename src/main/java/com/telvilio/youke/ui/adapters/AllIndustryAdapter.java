/*
 * Lists industries for selection, showing each name and a check mark driven by the item's check
 * flag.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.DownCompanyType;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

import java.util.ArrayList;

public class AllIndustryAdapter extends XRecyclerViewAdapter<DownCompanyType> {

    public AllIndustryAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_all_industry);
    }

    @Override
    protected void bindData(XViewHolder holder, DownCompanyType item, int position) {
        holder.setText(R.id.tv_industry_name, item.getName());
        // Visibility is set both ways on each bind, so a recycled row never keeps a stale check
        // mark.
        holder.setVisible(R.id.iv_check, item.isCheck());
    }
}
