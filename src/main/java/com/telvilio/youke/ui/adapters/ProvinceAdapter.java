/*
 * Binds province names to list rows, marking a selected row with a white background and blue text
 * and every other row with a grey background and dark text.
 */
package com.telvilio.youke.ui.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

import java.util.ArrayList;

public class ProvinceAdapter extends XRecyclerViewAdapter<ProvinceCityBean> {
    public ProvinceAdapter(@NonNull RecyclerView recyclerView) {
        super(recyclerView, new ArrayList<>(), R.layout.item_province);
    }

    @Override
    protected void bindData(XViewHolder holder, ProvinceCityBean beans, int layoutPosition) {
        holder.setText(R.id.tv_province,beans.getName());
        LinearLayout mLlBg = (LinearLayout) holder.getView(R.id.ll_bg);
        // Both branches set background and text color because recycled rows may carry the other
        // state. Selection is read from the bean, so a caller moves it by changing isSelect and
        // rebinding.
        if (beans.isSelect()){
            mLlBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.setTextColor(R.id.tv_province,Color.parseColor("#1B8AD1"));
        }else {
            mLlBg.setBackgroundColor(Color.parseColor("#F0F0F0"));
            holder.setTextColor(R.id.tv_province,Color.parseColor("#333333"));
        }
    }
}
