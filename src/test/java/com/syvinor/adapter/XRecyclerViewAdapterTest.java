package com.syvinor.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewAdapterTest {

    private RecyclerView rv;
    private XRecyclerViewAdapter<String> adapter;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        adapter = new XRecyclerViewAdapter<String>(rv, new ArrayList<>(Arrays.asList("a", "b", "c")), R.layout.item_popup_button) {
            @Override
            protected void bindData(XViewHolder holder, String data, int position) {
                holder.setText(R.id.tv, data + position);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> events.add("click " + position));
        adapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                events.add("retry");
            }

            @Override
            public void onLoadMore() {
                events.add("more");
            }
        });
        adapter.setOnRetryClickListener(() -> events.add("retryClick"));
        adapter.setOnEmptyClickListener(() -> events.add("emptyClick"));
    }

    private View row(int adapterPosition) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headerComesFirstAndDataPositionsSkipIt() {
        TextView header = new TextView(rv.getContext());
        adapter.addHeaderView(header);
        TextView footer = new TextView(rv.getContext());
        adapter.addFooterView(footer);

        assertEquals(5, adapter.getItemCount());
        assertEquals(header, row(0));
        assertEquals("b1", text(row(2), R.id.tv));
        assertEquals(footer, row(4));
        row(2).performClick();
        assertEquals("[click 1]", events.toString());
        assertEquals("b", adapter.getItem(1));
        assertNull(adapter.getItem(3));

        // A second footer replaces the first.
        adapter.addFooterView(new TextView(rv.getContext()));
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void emptyAndErrorReplaceTheRowsBelowTheHeader() {
        adapter.addHeaderView(new TextView(rv.getContext()));
        adapter.showEmpty(true, "去找客户");
        assertEquals(2, adapter.getItemCount());
        View empty = row(1);
        assertEquals("暂无数据", text(empty, R.id.xrv_empty_text));
        assertEquals("去找客户", text(empty, R.id.xrv_empty_btn));
        empty.findViewById(R.id.xrv_empty_btn).performClick();

        adapter.showError("网络异常");
        View error = row(1);
        assertEquals("网络异常", text(error, R.id.xrv_error_text));
        error.findViewById(R.id.xrv_retry_btn).performClick();
        assertEquals("[emptyClick, retryClick]", events.toString());

        adapter.showContent();
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void loadMoreRowAsksOnceThenRetriesAndCompletes() {
        adapter.isLoadMore(true);
        View more = row(3);
        assertEquals("正在加载...", text(more, R.id.xrv_load_text));
        row(3);
        assertEquals("[more]", events.toString());

        // The page failed: the row offers a retry of the same page.
        adapter.showError("x");
        assertEquals(4, adapter.getItemCount());
        View failed = row(3);
        assertEquals("加载失败，点击重试", text(failed, R.id.xrv_load_text));
        failed.performClick();
        assertEquals("[more, retry]", events.toString());

        adapter.addAll(Arrays.asList("d"));
        adapter.isLoadMore(false);
        adapter.showLoadComplete();
        assertEquals("没有更多了", text(row(4), R.id.xrv_load_text));
        assertEquals("[more, retry]", events.toString());

        // Without rows the load row is not shown, and an error is the error state.
        adapter.clear();
        adapter.isLoadMore(true);
        assertEquals(0, adapter.getItemCount());
        adapter.showError("x");
        assertEquals(1, adapter.getItemCount());
    }
}
