/*
 * Binds the first-step forget-password screen to its layout. The constructor looks up each
 * required view by id, casts it into the activity's fields and routes login-button clicks to
 * onViewClicked. unbind reverses this by clearing those fields and the click listener, and it may
 * run only once per binding.
 */
package com.telvilio.youke.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class ForgetPasswordFirstStepActivity_ViewBinding implements Unbinder {
  private ForgetPasswordFirstStepActivity target;

  private View loginBtView;

  @UiThread
  public ForgetPasswordFirstStepActivity_ViewBinding(final ForgetPasswordFirstStepActivity target,
      View source) {
    this.target = target;

    View view;
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.clossImg = Utils.findRequiredViewAsType(source, R.id.closs_img, "field 'clossImg'", ImageView.class);
    // The login button is looked up once and kept in loginBtView, so unbind can still detach its
    // listener after the activity's field has been cleared.
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    loginBtView = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linear_notphone = Utils.findRequiredViewAsType(source, R.id.linear_notphone, "field 'linear_notphone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFirstStepActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.phoneEt = null;
    target.clossImg = null;
    target.loginBt = null;
    target.linear_notphone = null;

    loginBtView.setOnClickListener(null);
    loginBtView = null;
  }
}
