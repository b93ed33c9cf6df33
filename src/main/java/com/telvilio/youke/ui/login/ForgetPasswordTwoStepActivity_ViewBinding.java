/*
 * Connects ForgetPasswordTwoStepActivity to its layout. The constructor looks up each required
 * view and stores it in the activity's fields. It routes clicks on the resend label and the verify
 * button through debouncing listeners to onViewClicked, which switches on the view id. unbind
 * reverses all of this in one pass and can run only once.
 */
package com.telvilio.youke.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class ForgetPasswordTwoStepActivity_ViewBinding implements Unbinder {
  private ForgetPasswordTwoStepActivity target;

  /**
   * view2131296526 and view2131296734 keep the two clickable views, so unbind can still remove
   * their listeners after the target fields are nulled.
   */
  private View view2131296526;

  private View view2131296734;

  @UiThread
  public ForgetPasswordTwoStepActivity_ViewBinding(final ForgetPasswordTwoStepActivity target,
      View source) {
    this.target = target;

    View view;
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // The view is looked up as a plain View first, so the same reference serves both the field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    view2131296734 = view;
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
    ForgetPasswordTwoStepActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.tv_phone = null;
    target.phoneEt = null;
    target.getCodeTv = null;
    target.loginBt = null;

    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
