/*
 * Shows the industries of one letter section as tappable cells and keeps a single industry
 * selected across all sections. The selection lives in the static selectMap on
 * SelectIndustryActivity, so every instance of this adapter reads and writes the same map. getView
 * draws each cell from that map and attaches a click handler. The handler replaces the selection
 * with the tapped industry and passes it to the ListViewRefash callback.
 */
package com.telvilio.youke.ui.industry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.industry.SelectIndustryActivity;
import com.velvalix.industry.IndustryEnty;

import java.util.ArrayList;
import java.util.Map;

public class SelectIndustryGridViewAdapter extends BaseAdapter {
    ArrayList<IndustryEnty> arrayList =new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    Drawable bk_false,bk_true;
    private boolean isSelect = true;
    /**
     * Callback shared with the list adapter that creates these grids; every cell click reports
     * through it.
     */
    SelectIndustryActivity.ListViewRefash listViewRefash;
    public SelectIndustryGridViewAdapter(Context context, ArrayList<IndustryEnty> arrayList , SelectIndustryActivity.ListViewRefash listViewRefash) {
        this.listViewRefash = listViewRefash;
        // Keeps the caller's list object instead of copying it, so setArrayList clears and refills
        // that same list, and any change the caller makes to it shows here.
        this.arrayList = arrayList;
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
        this.bk_false = context.getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_false_new);
        this.bk_true = context.getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_true);
    }

    public void setHashmap(Map<String,IndustryEnty>map){
        notifyDataSetChanged();
    }

    /** 更新数据 **/
    public void setArrayList(ArrayList<IndustryEnty>list){
        this.arrayList.clear();
        this.arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHodle viewHodle;
        IndustryEnty enty = (IndustryEnty) getItem(position);
        if (convertView==null){
            convertView = layoutInflater.inflate(R.layout.select_industry_gridview_item,parent,false);
            viewHodle = new ViewHodle();
            viewHodle.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHodle);
        }else {
            viewHodle = (ViewHodle) convertView.getTag();
        }

        //判断数据是否被选中
        if (SelectIndustryActivity.selectMap.get(enty.getId())!=null && enty.getName().equals((SelectIndustryActivity.selectMap.get(enty.getId())).getName()) ) {
            // Selected only when the shared map has an entry with this id and the same name, so an
            // entry whose id matches but whose name differs is drawn unselected.
            viewHodle.content.setBackgroundDrawable(bk_true);//已选中
            viewHodle.content.setTextColor(Color.parseColor("#296db6"));
        }else {
            viewHodle.content.setBackgroundDrawable(bk_false);//未选中
            viewHodle.content.setTextColor(Color.parseColor("#333333"));
        }

        viewHodle.content.setText(enty.getName());
        // Storing the entry on the view lets the click handler read the entry the view shows now,
        // not the one it was first built for, because views are recycled.
        viewHodle.content.setTag(enty);
        viewHodle.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndustryEnty enty = (IndustryEnty) v.getTag();
                // Clearing first keeps at most one industry selected: tapping A and then B leaves
                // only B in the map, even when A sits in another section's grid.
                SelectIndustryActivity.selectMap.clear();
                SelectIndustryActivity.selectMap.put(enty.getId(),enty);
                // Only the callback is told here; this adapter does not redraw itself on click.
                listViewRefash.notifyDataSetChanged(enty );
            }
        });
        return convertView;
    }
    public static class ViewHodle{
        public TextView content;
    }
}
