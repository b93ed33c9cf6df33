/*
 * Butter Knife view binding for AddContractActivity. The constructor looks up each required view
 * by resource id in the given source view, casts it to the field's type and stores it on the
 * activity. It also wires the choose-size row and the save button to the activity's onClick
 * through debouncing listeners. unbind reverses all of this: it clears the stored target first, so
 * a second call fails, then nulls every bound field and detaches the two click listeners. The
 * constructor must have run before unbind is called.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class AddContractActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value here marks the binding as already
   * cleared, and unbind checks for that.
   */
  private AddContractActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the choose-size row.
   */
  private View llChooseSizeView;

  /**
   * Kept only so that unbind can remove the click listener from the save button.
   */
  private View btnSaveView;

  @UiThread
  public AddContractActivity_ViewBinding(AddContractActivity target, View source) {
    this.target = target;

    // Reused for each element that needs both a field and a click listener. Such an element is
    // first found as a plain View, given its listener, and cast separately for the field.
    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_add_contract, "field 'mXab'", XActionBar.class);
    target.mEtContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'mEtContractName'", TextView.class);
    target.mEtPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'mEtPost'", EditText.class);
    target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtWechatNum = Utils.findRequiredViewAsType(source, R.id.et_wechat_num, "field 'mEtWechatNum'", EditText.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mTvChooseSize = Utils.findRequiredViewAsType(source, R.id.tv_choose_size, "field 'mTvChooseSize'", TextView.class);
    // The description string goes into the error that findRequiredView raises when the id is
    // missing from the layout, so it names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_choose_size, "field 'mLlChooseSize' and method 'onClick'");
    target.mLlChooseSize = Utils.castView(view, R.id.ll_choose_size, "field 'mLlChooseSize'", LinearLayout.class);
    llChooseSizeView = view;
    // The debouncing listener drops a tap that follows another too quickly, so a burst of taps
    // runs onClick once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'mRbYes'", RadioButton.class);
    target.mRbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'mRbNo'", RadioButton.class);
    target.mLlChooseKeyBusiness = Utils.findRequiredViewAsType(source, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness'", LinearLayout.class);
    target.mEtBelowDepartment = Utils.findRequiredViewAsType(source, R.id.et_below_department, "field 'mEtBelowDepartment'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtRemake = Utils.findRequiredViewAsType(source, R.id.et_remake, "field 'mEtRemake'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound as a plain View with no cast, so any view type with this id is accepted.
    target.mLinePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'mLinePhone'");
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'mLlMobile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContractActivity target = this.target;
    // The first call nulls target, so any later call throws here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtContractName = null;
    target.mEtPost = null;
    target.mEtMobilePhone = null;
    target.mEtPhone = null;
    target.mEtWechatNum = null;
    target.mRbGirl = null;
    target.mRbBoy = null;
    target.mTvChooseSize = null;
    target.mLlChooseSize = null;
    target.mRbYes = null;
    target.mRbNo = null;
    target.mLlChooseKeyBusiness = null;
    target.mEtBelowDepartment = null;
    target.mEtEmail = null;
    target.mEtRemake = null;
    target.mBtnSave = null;
    target.mLinePhone = null;
    target.mLlMobile = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    llChooseSizeView.setOnClickListener(null);
    llChooseSizeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
