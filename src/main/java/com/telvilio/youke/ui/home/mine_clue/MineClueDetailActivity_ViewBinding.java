/*
 * Connects the clue detail screen's layout to the activity's fields and click handler. The
 * constructor looks up each view by resource id, casts it to the field's type and stores it on the
 * target. For the ten clickable views it also keeps the view in this class and installs a
 * debouncing click listener that forwards to target.onViewClicked. unbind is then called once to
 * null every target field and remove those listeners, so the views no longer refer back to the
 * activity.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class MineClueDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  private MineClueDetailActivity target;

  /**
   * Views that received a click listener, kept here so unbind can detach them after the target's
   * own fields are already null.
   */
  private View boundCommentView;
  private View boundPhoneNumView;
  private View boundPhoneIconView;
  private View boundCompleteInfoView;
  private View boundAddFollowView;
  private View boundTurnCustomView;
  private View boundMoreOperationView;
  private View boundTelephoneView;
  private View boundContractBuyerView;
  private View boundMobileView;

  /**
   * Must run on the UI thread, with source being the inflated view tree that contains every listed
   * id.
   */
  @UiThread
  public MineClueDetailActivity_ViewBinding(MineClueDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the quoted field,
    // if the id is missing from source or the view has the wrong type, so a layout change breaks
    // binding at once rather than leaving null fields.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_clue_detail, "field 'mXab'", XActionBar.class);
    target.mTvClueName = Utils.findRequiredViewAsType(source, R.id.tv_clue_name, "field 'mTvClueName'", TextView.class);
    target.mTvClueState = Utils.findRequiredViewAsType(source, R.id.tv_clue_state, "field 'mTvClueState'", TextView.class);
    // Clickable views are found first as plain Views so one reference can serve both the field
    // cast and the listener registration.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    // Holding the view here is what lets unbind remove this listener later.
    boundCommentView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its re-enable post, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method with the clicked view, so that method
        // has to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.mTvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'mTvPurchaseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum' and method 'onViewClicked'");
    target.mTvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    boundPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'mTvCustomName'", TextView.class);
    // Tab strip and pager are only bound here; pairing them is left to the activity.
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mXvp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mXvp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone' and method 'onViewClicked'");
    target.mIvPhone = Utils.castView(view, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    boundPhoneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complete_info, "field 'mLlCompleteInfo' and method 'onViewClicked'");
    target.mLlCompleteInfo = Utils.castView(view, R.id.ll_complete_info, "field 'mLlCompleteInfo'", LinearLayout.class);
    boundCompleteInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_follow, "field 'mLlAddFollow' and method 'onViewClicked'");
    target.mLlAddFollow = Utils.castView(view, R.id.ll_add_follow, "field 'mLlAddFollow'", LinearLayout.class);
    boundAddFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_turn_custom, "field 'mLlTurnCustom' and method 'onViewClicked'");
    target.mLlTurnCustom = Utils.castView(view, R.id.ll_turn_custom, "field 'mLlTurnCustom'", LinearLayout.class);
    boundTurnCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_operation, "field 'mLlMoreOperation' and method 'onViewClicked'");
    target.mLlMoreOperation = Utils.castView(view, R.id.ll_more_operation, "field 'mLlMoreOperation'", LinearLayout.class);
    boundMoreOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTelephoneNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_num, "field 'mTvTelephoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_telephone, "field 'mLlTelephone' and method 'onViewClicked'");
    target.mLlTelephone = Utils.castView(view, R.id.ll_telephone, "field 'mLlTelephone'", LinearLayout.class);
    boundTelephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract_buyer, "field 'mTvContractBuyer' and method 'onViewClicked'");
    target.mTvContractBuyer = Utils.castView(view, R.id.tv_contract_buyer, "field 'mTvContractBuyer'", TextView.class);
    boundContractBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mobile, "field 'mLlMobile' and method 'onViewClicked'");
    target.mLlMobile = Utils.castView(view, R.id.ll_mobile, "field 'mLlMobile'", LinearLayout.class);
    boundMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Level image is display-only, so it gets no listener and no stored reference.
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineClueDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast even while the remaining fields are
    // being reset.
    this.target = null;

    target.mXab = null;
    target.mTvClueName = null;
    target.mTvClueState = null;
    target.mTvComment = null;
    target.mTvPurchaseNum = null;
    target.mTvPhoneNum = null;
    target.mTvCompanyName = null;
    target.mTvLocation = null;
    target.mTvCustomName = null;
    target.mStl = null;
    target.mXvp = null;
    target.mIvPhone = null;
    target.mLlCompleteInfo = null;
    target.mLlAddFollow = null;
    target.mLlTurnCustom = null;
    target.mLlMoreOperation = null;
    target.mTvTelephoneNum = null;
    target.mLlTelephone = null;
    target.mTvContractBuyer = null;
    target.mLlMobile = null;
    target.mIvLevel = null;

    // Listeners are removed through the stored views because the anonymous listeners still hold
    // the target; without this the views would keep the activity reachable.
    boundCommentView.setOnClickListener(null);
    boundCommentView = null;
    boundPhoneNumView.setOnClickListener(null);
    boundPhoneNumView = null;
    boundPhoneIconView.setOnClickListener(null);
    boundPhoneIconView = null;
    boundCompleteInfoView.setOnClickListener(null);
    boundCompleteInfoView = null;
    boundAddFollowView.setOnClickListener(null);
    boundAddFollowView = null;
    boundTurnCustomView.setOnClickListener(null);
    boundTurnCustomView = null;
    boundMoreOperationView.setOnClickListener(null);
    boundMoreOperationView = null;
    boundTelephoneView.setOnClickListener(null);
    boundTelephoneView = null;
    boundContractBuyerView.setOnClickListener(null);
    boundContractBuyerView = null;
    boundMobileView.setOnClickListener(null);
    boundMobileView = null;
  }
}
