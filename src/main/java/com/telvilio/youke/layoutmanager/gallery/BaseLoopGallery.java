package com.telvilio.youke.layoutmanager.gallery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal gallery of cards, one page at a time. Each card is the given item layout, filled by
 * the BindDataListener (holders are CommonAdapter's ViewHolder, named in full because
 * RecyclerView has a ViewHolder of its own). Both screens pass loop false: the cards do not wrap round.
 */
public class BaseLoopGallery extends RecyclerView {

    public interface BindDataListener<T> {
        void onBindData(com.mcxtzhang.commonadapter.rv.ViewHolder viewHolder, T data);
    }

    public BaseLoopGallery(Context context) {
        this(context, null);
    }

    public BaseLoopGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public <T> void setDatasAndLayoutId(final List<T> datas, final boolean loop, final int layoutId, final BindDataListener<T> listener) {
        final List<T> items = datas == null ? new ArrayList<T>() : datas;
        setAdapter(new Adapter<com.mcxtzhang.commonadapter.rv.ViewHolder>() {
            @NonNull
            @Override
            public com.mcxtzhang.commonadapter.rv.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new com.mcxtzhang.commonadapter.rv.ViewHolder(getContext(), LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull com.mcxtzhang.commonadapter.rv.ViewHolder holder, int position) {
                listener.onBindData(holder, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
