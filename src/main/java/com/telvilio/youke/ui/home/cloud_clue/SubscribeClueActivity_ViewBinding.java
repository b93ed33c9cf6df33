/*
 * Binds a SubscribeClueActivity to its views inside a root view. The constructor fills the action
 * bar, popup button, RecyclerView and refresh view fields. It also wires the change-subscription
 * row so a click calls the activity's no-argument onViewClicked(). unbind() may run only once. It
 * nulls those fields, removes the row's listener and forgets the stored row view.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;

public class SubscribeClueActivity_ViewBinding implements Unbinder {
    private SubscribeClueActivity target;

    /**
     * The row is kept here so unbind() can detach its listener after the activity field has been
     * nulled.
     */
    private View mLlChangeSubscribeView;

    @UiThread
    public SubscribeClueActivity_ViewBinding(final SubscribeClueActivity target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mXpbCloud = Utils.findRequiredViewAsType(source, R.id.xpb_cloud, "field 'mXpbCloud'", XPopupButton.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_clue, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_change_subscribe, "field 'mLlChangeSubscribe' and method 'onViewClicked'");
        target.mLlChangeSubscribe = Utils.castView(view, R.id.ll_change_subscribe, "field 'mLlChangeSubscribe'", LinearLayout.class);
        mLlChangeSubscribeView = view;
        // Debouncing drops a second rapid tap until the listener re-enables itself on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No view is passed because this is the only view routed to onViewClicked in this
                // binding.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeClueActivity target = this.target;
        // The target field doubles as the "still bound" marker: null means unbind() already ran,
        // so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mXpbCloud = null;
        target.mRv = null;
        target.mRefreshView = null;
        target.mLlChangeSubscribe = null;

        mLlChangeSubscribeView.setOnClickListener(null);
        mLlChangeSubscribeView = null;
    }
}
