/*
 * Feeds an adapter view from a list of TextDB rows and draws each one as a single padded TextView
 * line. setTextDBArrayList swaps the list and asks the view to redraw.
 */
package com.syvinor.demoactivity.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvinor.util.db.TextDB;

import java.util.ArrayList;

/**
 * Rows of the DBFlow demo: one line per TextDB with its id, name, age and content.
 */
public class DBFlowAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * May be null, and getCount then reports no rows. The caller's list is kept, not copied, so
     * its later changes show after notifyDataSetChanged.
     */
    private ArrayList<TextDB> mList;

    public DBFlowAdapter(Context context, ArrayList<TextDB> list) {
        mContext = context;
        mList = list;
    }

    /** Shows list instead and redraws. */
    public void setTextDBArrayList(ArrayList<TextDB> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. The padding is 12dp in pixels, e.g.
        // 36 px at density 3.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        TextDB item = mList.get(position);
        view.setText(item.id + "  " + item.name + "  " + item.age + "  " + item.content);
        return view;
    }
}
