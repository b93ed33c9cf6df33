/*
 * Lists the cities of a province with a check icon, where the icon is swapped by the item's select
 * flag rather than hidden.
 */
package com.telvilio.youke.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

import java.util.ArrayList;

public class CityAdapter extends XRecyclerViewAdapter<ProvinceCityBean.CityListBean> {
    public CityAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_city);
    }

    @Override
    protected void bindData(XViewHolder holder, ProvinceCityBean.CityListBean item, int position) {
        holder.setText(R.id.tv_city_name, item.getName());
        // Both branches set an image, so a recycled row always shows the current item's state.
        if (item.isSelect()){
            holder.setImageResource(R.id.iv_check, R.drawable.ic_check_on);
        }else {
            holder.setImageResource(R.id.iv_check, R.drawable.ic_check_off);
        }
    }
}
