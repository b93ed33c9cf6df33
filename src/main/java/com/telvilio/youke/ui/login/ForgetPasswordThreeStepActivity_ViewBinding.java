/*
 * Binds the third-step forget-password screen to its layout. The constructor finds every required
 * view by id and stores it in the activity's fields. It also hooks the customer-service text and
 * the login button to the same onViewClicked, which switches on the clicked view's id. The two
 * clickable views are kept in their own fields, so unbind can detach their listeners after the
 * activity's references are cleared. A binding is one-shot: unbind clears target, and a second
 * call throws.
 */
package com.telvilio.youke.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class ForgetPasswordThreeStepActivity_ViewBinding implements Unbinder {
  private ForgetPasswordThreeStepActivity target;

  private View tvKefuView;

  private View loginBtView;

  @UiThread
  public ForgetPasswordThreeStepActivity_ViewBinding(final ForgetPasswordThreeStepActivity target,
      View source) {
    this.target = target;

    View view;
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    // The description string names both the field and the click method, and it appears in the
    // error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuView = view;
    // Passes the clicked view through, so onViewClicked can tell tv_kefu from login_bt; the
    // debouncing wrapper drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo01 = Utils.findRequiredViewAsType(source, R.id.tv_info01, "field 'tvInfo01'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.checkboxPassword = Utils.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkboxPassword'", CheckBox.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.tvinfo = Utils.findRequiredViewAsType(source, R.id.tvinfo, "field 'tvinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    loginBtView = view;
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
    ForgetPasswordThreeStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.tvKefu = null;
    target.tvInfo01 = null;
    target.phoneEt = null;
    target.checkboxPassword = null;
    target.linear = null;
    target.line = null;
    target.tvinfo = null;
    target.loginBt = null;

    // Listeners are removed from the kept views rather than from target's fields, because those
    // fields were nulled just above.
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
  }
}
