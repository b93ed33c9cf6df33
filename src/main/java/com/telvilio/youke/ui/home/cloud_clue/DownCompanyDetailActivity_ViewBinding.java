/*
 * Wires DownCompanyDetailActivity's views for ButterKnife. The constructor finds every bound id in
 * the source view, assigns it to the matching field, and gives the phone text and the claim button
 * click listeners that forward to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per instance.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class DownCompanyDetailActivity_ViewBinding implements Unbinder {
  private DownCompanyDetailActivity target;

  /**
   * Kept so that unbind can detach the listeners from the same views that received them.
   */
  private View tvMobilePhoneView;
  private View btnGetClueView;

  @UiThread
  public DownCompanyDetailActivity_ViewBinding(final DownCompanyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has the wrong type.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_custom_source_detail, "field 'mXab'", XActionBar.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mIvCompanyAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_company_authentication, "field 'mIvCompanyAuthentication'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'mTvYears'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mTvPost'", TextView.class);
    // Views that have both a field and a click method are first looked up untyped and then cast,
    // so the same reference can receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_mobile_phone, "field 'mTvMobilePhone' and method 'onViewClicked'");
    target.mTvMobilePhone = Utils.castView(view, R.id.tv_mobile_phone, "field 'mTvMobilePhone'", TextView.class);
    tvMobilePhoneView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, which limits
    // duplicate calls or claims from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvLoaction = Utils.findRequiredViewAsType(source, R.id.tv_loaction, "field 'mTvLoaction'", TextView.class);
    target.mTvCompanySize = Utils.findRequiredViewAsType(source, R.id.tv_company_size, "field 'mTvCompanySize'", TextView.class);
    target.mTvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_business, "field 'mTvMainBusiness'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.mTvMainProduce = Utils.findRequiredViewAsType(source, R.id.tv_main_produce, "field 'mTvMainProduce'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_clue, "field 'mBtnGetClue' and method 'onViewClicked'");
    target.mBtnGetClue = Utils.castView(view, R.id.btn_get_clue, "field 'mBtnGetClue'", Button.class);
    btnGetClueView = view;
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
    DownCompanyDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer holds the activity.
    this.target = null;

    target.mXab = null;
    target.mTvCompanyName = null;
    target.mIvCompanyAuthentication = null;
    target.mIvLogo = null;
    target.mTvYears = null;
    target.mTvName = null;
    target.mTvPost = null;
    target.mTvMobilePhone = null;
    target.mTvEmail = null;
    target.mTvLoaction = null;
    target.mTvCompanySize = null;
    target.mTvMainBusiness = null;
    target.mTvRegisterTime = null;
    target.mTvMainProduce = null;
    target.mTvRange = null;
    target.mBtnGetClue = null;

    // Both saved views lose their listeners and are then nulled.
    tvMobilePhoneView.setOnClickListener(null);
    tvMobilePhoneView = null;
    btnGetClueView.setOnClickListener(null);
    btnGetClueView = null;
  }
}
