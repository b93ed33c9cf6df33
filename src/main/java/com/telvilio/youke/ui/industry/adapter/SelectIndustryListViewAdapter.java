/*
 * Shows industries grouped by letter, one row per letter with a header and a nested grid of that
 * letter's industries. Rows follow the order of lettersortList. Each row's data is looked up in
 * arrayListHashMap under its letter, so every letter in the list needs a map entry. Every nested
 * grid gets the same ListViewRefash callback, so a click in any section reaches the same listener.
 */
package com.telvilio.youke.ui.industry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.industry.SelectIndustryActivity;
import com.velvalix.industry.IndustryEnty;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.view.GridViewAndScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectIndustryListViewAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    LayoutInflater layoutInflater;
    ArrayList<String>lettersortList =new ArrayList<String>();
    /**
     * Keeps the caller's list and map objects rather than copies, so changes made to them by the
     * caller show on the next redraw.
     */
    HashMap<String,ArrayList<IndustryEnty>> arrayListHashMap = new HashMap<String,ArrayList<IndustryEnty>>();
    Context context;
    SelectIndustryActivity.ListViewRefash listViewRefash;
    public SelectIndustryListViewAdapter(Context context , ArrayList<String>lettersortList, HashMap<String,ArrayList<IndustryEnty>> arrayListHashMap,SelectIndustryActivity.ListViewRefash listViewRefash) {
        this.arrayListHashMap = arrayListHashMap;
        this.lettersortList = lettersortList;
        this.context = context;
        this.listViewRefash = listViewRefash;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lettersortList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns that section's list, or null when the letter has no map entry, which the nested
        // grid adapter would then fail on when counting.
        return arrayListHashMap.get(lettersortList.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ArrayList<IndustryEnty>arrayList = (ArrayList<IndustryEnty>) getItem(position);
        // Builds each row fresh instead of reusing convertView, so each call also makes a new grid
        // adapter over that section's list.
        convertView = layoutInflater.inflate(R.layout.select_industry_item,parent,false);

        ViewHodle viewHodle = new ViewHodle();
        viewHodle.lettersort_Tv = (TextView) convertView.findViewById(R.id.lettersort_Tv);
        viewHodle.lettersort_Tv.setText(lettersortList.get(position));
        viewHodle.gridViewAndScrollView = (GridViewAndScrollView) convertView.findViewById(R.id.gridView);
        SelectIndustryGridViewAdapter selectIndustryGridViewAdapter = new SelectIndustryGridViewAdapter(context, arrayList, listViewRefash);
        viewHodle.gridViewAndScrollView.setAdapter(selectIndustryGridViewAdapter);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHodle{
        TextView lettersort_Tv;
        GridViewAndScrollView gridViewAndScrollView;
    }

    @Override
    public void onClick(View v) {
        // Expects the view's tag to be an IndustryEnty, as the grid adapter sets on each cell;
        // another tag type throws ClassCastException, and a null tag throws NullPointerException
        // at the getter call.
        IndustryEnty industryEnty = (IndustryEnty) v.getTag();
        LogCatUtil.getInstance(context).i("industryEnty:",industryEnty.getIndustry_id()+"  "+industryEnty.getName()+"");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
