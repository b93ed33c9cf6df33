/*
 * Binds a SubscribeClueDetailActivity to its views inside a root view. The constructor assigns the
 * action bar, the nine detail labels and the claim button to the activity's fields. It also wires
 * the button so a click calls the activity's onViewClicked(). unbind() may run only once per
 * binding. It nulls all those fields, removes the button's listener and forgets the stored button
 * view.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class SubscribeClueDetailActivity_ViewBinding implements Unbinder {
    private SubscribeClueDetailActivity target;

    /**
     * The claim button is kept here so unbind() can still detach its listener after the activity's
     * mBtnAskClue field has been nulled.
     */
    private View mBtnAskClueView;

    @UiThread
    public SubscribeClueDetailActivity_ViewBinding(final SubscribeClueDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from source or the
        // view has another type, so a layout mismatch fails here rather than later in initView().
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_subscribe_detail, "field 'mXab'", XActionBar.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'mTvPurchaseNum'", TextView.class);
        target.mTvPurchaseType = Utils.findRequiredViewAsType(source, R.id.tv_purchase_type, "field 'mTvPurchaseType'", TextView.class);
        target.mTvPurchaseArea = Utils.findRequiredViewAsType(source, R.id.tv_purchase_area, "field 'mTvPurchaseArea'", TextView.class);
        target.mTvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'mTvContractName'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mTvMoreDescribe = Utils.findRequiredViewAsType(source, R.id.tv_more_describe, "field 'mTvMoreDescribe'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.btn_ask_clue, "field 'mBtnAskClue' and method 'onViewClicked'");
        target.mBtnAskClue = Utils.castView(view, R.id.btn_ask_clue, "field 'mBtnAskClue'", Button.class);
        mBtnAskClueView = view;
        // Debouncing ignores a second quick tap until the listener re-enables itself on the main
        // thread, which stops a double tap from sending two claim requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeClueDetailActivity target = this.target;
        // target becomes null after the first unbind(), so a repeated call throws instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mTvProductName = null;
        target.mTvCompanyName = null;
        target.mTvPurchaseNum = null;
        target.mTvPurchaseType = null;
        target.mTvPurchaseArea = null;
        target.mTvContractName = null;
        target.mTvPhoneNum = null;
        target.mTvMoreDescribe = null;
        target.mBtnAskClue = null;

        // Detaching the listener drops the anonymous listener, which holds the activity, from the
        // button.
        mBtnAskClueView.setOnClickListener(null);
        mBtnAskClueView = null;
    }
}
