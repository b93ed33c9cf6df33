package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WheelView's ArrayWheelAdapter (com.wx.wheelview, not served): one text row per
 * entry (its toString), with blank rows before and after so that the first and last entries can
 * reach the middle of the wheel.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<>();
    private int blankRows;
    private int rowHeight;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** Called by the WheelView with its data, the blank rows on each end and the row height. */
    public void setData(List<T> data, int blankRows, int rowHeight) {
        this.data = data != null ? data : new ArrayList<T>();
        this.blankRows = blankRows;
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        return data.size() + 2 * blankRows;
    }

    @Override
    public T getItem(int position) {
        int index = position - blankRows;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        T item = getItem(position);
        row.setText(item == null ? "" : item.toString());
        return row;
    }
}
