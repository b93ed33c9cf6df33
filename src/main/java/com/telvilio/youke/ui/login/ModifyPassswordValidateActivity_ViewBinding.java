/*
 * Binds ModifyPassswordValidateActivity's views: the constructor finds each required view in
 * source, casts it into the activity's field, and routes clicks on the code label and the verify
 * button to onViewClicked. Butter Knife's Utils throws when a required view is missing or has the
 * wrong type, so source must already hold the inflated layout. unbind reverses every assignment
 * and detaches both click listeners.
 */
package com.telvilio.youke.ui.login;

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

public class ModifyPassswordValidateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is what makes a second unbind throw.
   */
  private ModifyPassswordValidateActivity target;

  /**
   * Keeps the get_code_tv view so that unbind can remove its listener.
   */
  private View view2131296526;

  /**
   * Keeps the login_bt view for the same purpose.
   */
  private View view2131296734;

  @UiThread
  public ModifyPassswordValidateActivity_ViewBinding(final ModifyPassswordValidateActivity target,
      View source) {
    this.target = target;

    View view;
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.etPasswordOne = Utils.findRequiredViewAsType(source, R.id.et_password_one, "field 'etPasswordOne'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131296526 = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linear_notphone = Utils.findRequiredViewAsType(source, R.id.linear_notphone, "field 'linear_notphone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassswordValidateActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.tvInfo = null;
    target.etPasswordOne = null;
    target.getCodeTv = null;
    target.loginBt = null;
    target.linear_notphone = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to target.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
