/*
 * Binds AddClueActivity's view fields to the views under a given root, routes clicks on six of
 * those views to the activity's onViewClicked, and undoes all of it in unbind. The constructor
 * looks up each view by id from source and stores the typed reference directly in the target's
 * field. For each of the six clickable views it also keeps its own reference in one of the View
 * fields and attaches a debouncing click listener. unbind must run at most once, after
 * construction: it nulls every target field, detaches the six listeners and drops the kept
 * references.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class AddClueActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null also marks the
     * bindings as already cleared.
     */
    private AddClueActivity target;

    /**
     * Clickable views kept here so unbind can remove their listeners; unbind nulls the target's
     * own fields first, so these are the only handles left to those views at that point.
     */
    private View view7f090040;
    private View view7f090133;
    private View view7f090153;
    private View view7f090219;
    private View view7f090169;
    private View view7f090182;

    /**
     * Must run on the UI thread; source is the root under which every id below is looked up.
     */
    @UiThread
    public AddClueActivity_ViewBinding(final AddClueActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into the target field, kept
        // for unbind, and then given a listener.
        View view;
        // findRequiredViewAsType throws an IllegalStateException quoting the description if the id
        // is missing or the view is not of the given class, so a layout lacking any of these views
        // fails here instead of leaving a null field.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_complete_info, "field 'mXab'", XActionBar.class);
        target.mEtProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'mEtProductName'", EditText.class);
        target.mEtClueRemark = Utils.findRequiredViewAsType(source, R.id.et_clue, "field 'mEtClueRemark'", EditText.class);
        target.mEtPurchase = Utils.findRequiredViewAsType(source, R.id.et_purchase, "field 'mEtPurchase'", EditText.class);
        target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
        target.mEtContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'mEtContractName'", EditText.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mTvChooseSize = Utils.findRequiredViewAsType(source, R.id.tv_choose_size, "field 'mTvChooseSize'", TextView.class);
        // The description names both the field and the method, so an error for a missing view also
        // reports that the click binding failed.
        view = Utils.findRequiredView(source, R.id.ll_choose_size, "field 'mLlChooseSize' and method 'onViewClicked'");
        target.mLlChooseSize = Utils.castView(view, R.id.ll_choose_size, "field 'mLlChooseSize'", LinearLayout.class);
        view7f090133 = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until the main
        // thread has re-enabled them, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same method, so the activity must tell them apart
                // by p0's id.
                target.onViewClicked(p0);
            }
        });
        target.mTvChooseBusiness = Utils.findRequiredViewAsType(source, R.id.tv_choose_business, "field 'mTvChooseBusiness'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness' and method 'onViewClicked'");
        target.mLlChooseKeyBusiness = Utils.castView(view, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness'", LinearLayout.class);
        view7f090169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_register_time, "field 'mLlRegisterTime' and method 'onViewClicked'");
        target.mLlRegisterTime = Utils.castView(view, R.id.ll_register_time, "field 'mLlRegisterTime'", LinearLayout.class);
        view7f090182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtKeyProduct = Utils.findRequiredViewAsType(source, R.id.et_key_product, "field 'mEtKeyProduct'", EditText.class);
        target.mEtRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'mEtRange'", EditText.class);
        target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
        target.mTtFirstLocation = Utils.findRequiredViewAsType(source, R.id.tv_first_location, "field 'mTtFirstLocation'", TextView.class);
        // The save button shares the single onViewClicked handler with the five row layouts.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        view7f090040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_first_location, "field 'mLlFirstLocation' and method 'onViewClicked'");
        target.mLlFirstLocation = Utils.castView(view, R.id.ll_first_location, "field 'mLlFirstLocation'", LinearLayout.class);
        view7f090153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location, "field 'mLlLocation' and method 'onViewClicked'");
        target.mLlLocation = Utils.castView(view, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
        view7f090219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper: any override of unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddClueActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a repeated call is caught by the check above.
        this.target = null;

        // Nulling the fields lets the views be collected while the activity object still lives,
        // and any later use of a field fails fast with a NullPointerException.
        target.mXab = null;
        target.mEtProductName = null;
        target.mEtClueRemark = null;
        target.mEtPurchase = null;
        target.mEtCompanyName = null;
        target.mEtContractName = null;
        target.mEtMobilePhone = null;
        target.mEtPhone = null;
        target.mEtEmail = null;
        target.mTvChooseSize = null;
        target.mLlChooseSize = null;
        target.mTvChooseBusiness = null;
        target.mLlChooseKeyBusiness = null;
        target.mTvChooseTime = null;
        target.mLlRegisterTime = null;
        target.mEtKeyProduct = null;
        target.mEtRange = null;
        target.mEtUrl = null;
        target.mTtFirstLocation = null;
        target.mBtnSave = null;
        target.mLlFirstLocation = null;
        target.mTvLocation = null;
        target.mLlLocation = null;

        // Each anonymous listener holds the activity as target, so the listeners are removed; left
        // in place, they would keep the activity reachable through its views.
        view7f090133.setOnClickListener(null);
        view7f090133 = null;
        view7f090169.setOnClickListener(null);
        view7f090169 = null;
        view7f090182.setOnClickListener(null);
        view7f090182 = null;
        view7f090040.setOnClickListener(null);
        view7f090040 = null;
        view7f090153.setOnClickListener(null);
        view7f090153 = null;
        view7f090219.setOnClickListener(null);
        view7f090219 = null;
    }
}
