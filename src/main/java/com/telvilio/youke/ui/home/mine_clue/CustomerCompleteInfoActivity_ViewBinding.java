/*
 * Looks up the customer-info form views of a CustomerCompleteInfoActivity inside a source view,
 * stores them in the activity's fields, and attaches one click handler to each of six tappable
 * views. Every handler forwards to the activity's onViewClicked, which therefore has to tell the
 * views apart by id. unbind reverses the work: it clears the activity's fields, then removes each
 * click listener. The constructor must run before the activity reads any bound field, and unbind
 * may run only once.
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

public class CustomerCompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields. unbind sets it to null, and that null is
   * how a second unbind call is detected.
   */
  private CustomerCompleteInfoActivity target;

  /**
   * The six View fields keep the clickable views so that unbind can remove their listeners after
   * the activity's own fields have been nulled.
   */
  private View chooseSizeView;

  private View keyBusinessView;

  private View registerTimeView;

  private View locationView;

  private View saveView;

  private View customerLevelView;

  /**
   * A required lookup throws, naming the quoted field, when the id is missing from source or the
   * view has another class. The layout must therefore hold every id listed here. Marked to run on
   * the UI thread.
   */
  @UiThread
  public CustomerCompleteInfoActivity_ViewBinding(CustomerCompleteInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_complete_info, "field 'mXab'", XActionBar.class);
    target.mEtCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'mEtCustomerName'", EditText.class);
    target.mTvChooseCustomerLevel = Utils.findRequiredViewAsType(source, R.id.tv_choose_customer_level, "field 'mTvChooseCustomerLevel'", TextView.class);
    target.mTvChooseSize = Utils.findRequiredViewAsType(source, R.id.tv_choose_size, "field 'mTvChooseSize'", TextView.class);
    // Clickable views are first found untyped. The same View can then be cast into the activity
    // field and also kept in chooseSizeView for later listener removal.
    view = Utils.findRequiredView(source, R.id.ll_choose_size, "field 'mLlChooseSize' and method 'onViewClicked'");
    target.mLlChooseSize = Utils.castView(view, R.id.ll_choose_size, "field 'mLlChooseSize'", LinearLayout.class);
    chooseSizeView = view;
    // The debouncing listener drops further debounced clicks until the main thread has handled the
    // accepted one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChooseBusiness = Utils.findRequiredViewAsType(source, R.id.tv_choose_business, "field 'mTvChooseBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness' and method 'onViewClicked'");
    target.mLlChooseKeyBusiness = Utils.castView(view, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness'", LinearLayout.class);
    keyBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_register_time, "field 'mLlRegisterTime' and method 'onViewClicked'");
    target.mLlRegisterTime = Utils.castView(view, R.id.ll_register_time, "field 'mLlRegisterTime'", LinearLayout.class);
    registerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtKeyProduct = Utils.findRequiredViewAsType(source, R.id.et_key_product, "field 'mEtKeyProduct'", EditText.class);
    target.mEtRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'mEtRange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtFox = Utils.findRequiredViewAsType(source, R.id.et_fox, "field 'mEtFox'", EditText.class);
    target.mEtPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'mEtPostcode'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer-level row is bound last, after the save button, although its text view was
    // bound near the top. Each lookup is independent, so this order does not change the result.
    view = Utils.findRequiredView(source, R.id.ll_customer_level, "field 'mLlCustomerLevel' and method 'onViewClicked'");
    target.mLlCustomerLevel = Utils.castView(view, R.id.ll_customer_level, "field 'mLlCustomerLevel'", LinearLayout.class);
    customerLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerCompleteInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtCustomerName = null;
    target.mTvChooseCustomerLevel = null;
    target.mTvChooseSize = null;
    target.mLlChooseSize = null;
    target.mTvChooseBusiness = null;
    target.mLlChooseKeyBusiness = null;
    target.mTvChooseTime = null;
    target.mLlRegisterTime = null;
    target.mEtKeyProduct = null;
    target.mEtRange = null;
    target.mTvLocation = null;
    target.mEtFox = null;
    target.mEtPostcode = null;
    target.mEtRemark = null;
    target.mBtnSave = null;
    target.mLlCustomerLevel = null;

    // The anonymous listeners capture the constructor's target parameter, not the field. Removing
    // them here is what stops each view from keeping the activity reachable.
    chooseSizeView.setOnClickListener(null);
    chooseSizeView = null;
    keyBusinessView.setOnClickListener(null);
    keyBusinessView = null;
    registerTimeView.setOnClickListener(null);
    registerTimeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    customerLevelView.setOnClickListener(null);
    customerLevelView = null;
  }
}
