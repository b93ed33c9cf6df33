/*
 * Feeds a list view from a list of NewsEnty records: each row is inflated from news_item once,
 * then reused and refilled with the record's name, content and time.
 */
package com.telvilio.youke.ui.home.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.syvinor.util.db.module.NewsEnty;

import java.util.List;

/**
 * 线索消息列表: one row per message with its sender, content and time.
 */
public class MessageAdapter extends BaseAdapter {

    List<NewsEnty> data;
    LayoutInflater layoutInflater;

    public MessageAdapter(Context context, List<NewsEnty> data) {
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The adapter reads the list it was given, not a copy, so the caller's changes show after
        // notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with a record when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row; the list view adds it.
            view = layoutInflater.inflate(R.layout.news_item, viewGroup, false);
        }
        NewsEnty newsEnty = data.get(position);
        ((TextView) view.findViewById(R.id.type_name)).setText(newsEnty.getName());
        ((TextView) view.findViewById(R.id.content)).setText(newsEnty.getContent());
        ((TextView) view.findViewById(R.id.time)).setText(newsEnty.getTime());
        // The unread dot is hidden on every row, whatever the record holds.
        view.findViewById(R.id.not_red).setVisibility(View.GONE);
        return view;
    }
}
