/*
 * Rebuilds every tag view on setAdapter and on each setSelectedList, seeding its own selected set
 * from the adapter's positions. Later taps change only that set, not the adapter's, and
 * getSelectedList and the select listener receive copies of it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for TagFlowLayout (com.zhy.view.flowlayout, not served): a FlowLayout of the adapter's
 * tags. A tap toggles the tag's selection (shown as checked/selected state), reports the selected
 * positions to the OnSelectListener, then the tap to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        selected.clear();
        selected.addAll(tagAdapter.getPreCheckedList());
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.remove(position)) {
                        selected.add(position);
                    }
                    setChecked(v, selected.contains(position));
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(new HashSet<>(selected));
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
            setChecked(tag, selected.contains(i));
        }
    }

    private static void setChecked(View tag, boolean checked) {
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(checked);
        }
        tag.setSelected(checked);
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
