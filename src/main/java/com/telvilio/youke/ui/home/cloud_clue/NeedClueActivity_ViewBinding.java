/*
 * Connects a NeedClueActivity to the views under a given root view and sends clicks on three of
 * them to the activity's onViewClicked(View). The constructor looks up each required view by id
 * and assigns it to the matching activity field. For the business row, the area row and the save
 * button, it also keeps its own reference and installs a debouncing click listener. unbind()
 * undoes all of this. It works once per binding: later calls throw, and the call clears the
 * activity fields, detaches the listeners and drops the stored views.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class NeedClueActivity_ViewBinding implements Unbinder {
    private NeedClueActivity target;

    /**
     * The three clickable views are held here, apart from the activity fields. This lets unbind()
     * still reach them to detach their listeners after it has nulled the activity's fields.
     */
    private View mLlBusinessView;
    private View mLlAreaView;
    private View mBtnSaveView;

    @UiThread
    public NeedClueActivity_ViewBinding(final NeedClueActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing from
        // source or has another type. A layout change that drops or retypes a view therefore fails
        // here, at bind time.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_change, "field 'mXab'", XActionBar.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvExpect = Utils.findRequiredViewAsType(source, R.id.tv_expect, "field 'mTvExpect'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler, and the description names
        // both uses so an error message covers each.
        view = Utils.findRequiredView(source, R.id.ll_business, "field 'mLlBusiness' and method 'onViewClicked'");
        target.mLlBusiness = Utils.castView(view, R.id.ll_business, "field 'mLlBusiness'", LinearLayout.class);
        mLlBusinessView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the
        // main thread, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the single onViewClicked(View) can tell the
                // business row, area row and save button apart by id.
                target.onViewClicked(p0);
            }
        });
        target.mTvExpectArea = Utils.findRequiredViewAsType(source, R.id.tv_expect_area, "field 'mTvExpectArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'mLlArea' and method 'onViewClicked'");
        target.mLlArea = Utils.castView(view, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
        mLlAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        mBtnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NeedClueActivity target = this.target;
        // target is null only after an earlier unbind(), so a second call throws instead of
        // clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mTvProductName = null;
        target.mTvExpect = null;
        target.mLlBusiness = null;
        target.mTvExpectArea = null;
        target.mLlArea = null;
        target.mBtnSave = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity, from
        // views that may outlive it.
        mLlBusinessView.setOnClickListener(null);
        mLlBusinessView = null;
        mLlAreaView.setOnClickListener(null);
        mLlAreaView = null;
        mBtnSaveView.setOnClickListener(null);
        mBtnSaveView = null;
    }
}
