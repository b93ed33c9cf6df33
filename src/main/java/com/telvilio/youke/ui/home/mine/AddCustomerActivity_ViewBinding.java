/*
 * Looks up every view that AddCustomerActivity keeps in a field, stores each on the activity, and
 * routes clicks from six of them to the activity's single onViewClicked(View) handler, so that
 * method has to tell them apart by the clicked view's id. The constructor does all lookups in one
 * pass and fails at once when any view is missing or has the wrong type. unbind reverses the work:
 * it nulls the activity's view fields, detaches each click listener and drops its own references,
 * and it may run only once per binding.
 */
package com.telvilio.youke.ui.home.mine;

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

public class AddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private AddCustomerActivity target;

  /**
   * Each of the six click views is held here, apart from the activity's own field, so unbind can
   * still remove its listener after the activity's matching field has been nulled.
   */
  private View customerLevelClickView;
  private View chooseSizeClickView;
  private View chooseKeyBusinessClickView;
  private View registerTimeClickView;
  private View chooseLocationClickView;
  private View saveClickView;

  @UiThread
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view cannot be cast, so a layout change that drops or retypes one of these ids fails
    // here at bind time rather than later as a null.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_complete_info, "field 'mXab'", XActionBar.class);
    target.mEtContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'mEtContractName'", EditText.class);
    target.mTvCustomLevel = Utils.findRequiredViewAsType(source, R.id.tv_custom_level, "field 'mTvCustomLevel'", TextView.class);
    // For clickable views the lookup and the cast are split so the same View object can be stored
    // on the activity and kept in customerLevelClickView for the listener; the message names both
    // the field and the method, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.ll_customer_level, "field 'mLlCustomerLevel' and method 'onViewClicked'");
    target.mLlCustomerLevel = Utils.castView(view, R.id.ll_customer_level, "field 'mLlCustomerLevel'", LinearLayout.class);
    customerLevelClickView = view;
    // DebouncingOnClickListener drops a click that follows another before the first is handled, so
    // a quick double tap on a row fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, passed straight through so onViewClicked can switch on
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvChooseSize = Utils.findRequiredViewAsType(source, R.id.tv_choose_size, "field 'mTvChooseSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_size, "field 'mLlChooseSize' and method 'onViewClicked'");
    target.mLlChooseSize = Utils.castView(view, R.id.ll_choose_size, "field 'mLlChooseSize'", LinearLayout.class);
    chooseSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChooseBusiness = Utils.findRequiredViewAsType(source, R.id.tv_choose_business, "field 'mTvChooseBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness' and method 'onViewClicked'");
    target.mLlChooseKeyBusiness = Utils.castView(view, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness'", LinearLayout.class);
    chooseKeyBusinessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_register_time, "field 'mLlRegisterTime' and method 'onViewClicked'");
    target.mLlRegisterTime = Utils.castView(view, R.id.ll_register_time, "field 'mLlRegisterTime'", LinearLayout.class);
    registerTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEvMainProduct = Utils.findRequiredViewAsType(source, R.id.et_main_product, "field 'mEvMainProduct'", EditText.class);
    target.mLlMainProduct = Utils.findRequiredViewAsType(source, R.id.ll_main_product, "field 'mLlMainProduct'", LinearLayout.class);
    target.mEtRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'mEtRange'", EditText.class);
    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_loaction, "field 'mLlChooseLoaction' and method 'onViewClicked'");
    target.mLlChooseLoaction = Utils.castView(view, R.id.ll_choose_loaction, "field 'mLlChooseLoaction'", LinearLayout.class);
    chooseLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtFox = Utils.findRequiredViewAsType(source, R.id.et_fox, "field 'mEtFox'", EditText.class);
    target.mEtPostcode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'mEtPostcode'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // The save button shares onViewClicked with the five selector rows; only the id check in that
    // method separates them.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    saveClickView = view;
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
    // Copying to a local and nulling this.target first means a second call sees null and throws
    // instead of clearing twice.
    AddCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases the view tree while the activity object lives
    // on; code that reads these fields after unbind gets null.
    target.mXab = null;
    target.mEtContractName = null;
    target.mTvCustomLevel = null;
    target.mLlCustomerLevel = null;
    target.mTvChooseSize = null;
    target.mLlChooseSize = null;
    target.mTvChooseBusiness = null;
    target.mLlChooseKeyBusiness = null;
    target.mTvRegisterTime = null;
    target.mLlRegisterTime = null;
    target.mEvMainProduct = null;
    target.mLlMainProduct = null;
    target.mEtRange = null;
    target.mEtUrl = null;
    target.mTvLocation = null;
    target.mLlChooseLoaction = null;
    target.mEtFox = null;
    target.mEtPostcode = null;
    target.mEtRemark = null;
    target.mBtnSave = null;

    // Each anonymous listener holds the activity, so it is removed before the reference is
    // dropped; a listener left on a view would keep the activity reachable from that view.
    customerLevelClickView.setOnClickListener(null);
    customerLevelClickView = null;
    chooseSizeClickView.setOnClickListener(null);
    chooseSizeClickView = null;
    chooseKeyBusinessClickView.setOnClickListener(null);
    chooseKeyBusinessClickView = null;
    registerTimeClickView.setOnClickListener(null);
    registerTimeClickView = null;
    chooseLocationClickView.setOnClickListener(null);
    chooseLocationClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
