/*
 * Lists cities by name for a choose screen, using the same city bean as CityAdapter but a
 * different row layout.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

import java.util.ArrayList;

public class CityChooseAdapter extends XRecyclerViewAdapter<ProvinceCityBean.CityListBean> {
    public CityChooseAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_choose_city);

    }

    @Override
    protected void bindData(XViewHolder holder, ProvinceCityBean.CityListBean item, int position) {
        // Only the name is bound here; the bean's select flag is not shown in this row.
        holder.setText(R.id.tv_city_name, item.getName());

    }
}
