/*
 * Binds ModifyPassswordActivity's action bar, two password fields and submit button from source.
 * Debounced clicks on the button go to the no-argument onViewClicked. unbind clears the four
 * fields and the button listener, and throws if run twice.
 */
package com.telvilio.youke.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class ModifyPassswordActivity_ViewBinding implements Unbinder {
  private ModifyPassswordActivity target;

  /**
   * view2131296734 keeps the button, so its listener can still be removed in unbind after loginBt
   * has been nulled.
   */
  private View view2131296734;

  @UiThread
  public ModifyPassswordActivity_ViewBinding(final ModifyPassswordActivity target, View source) {
    this.target = target;

    View view;
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.etPasswordOne = Utils.findRequiredViewAsType(source, R.id.et_password_one, "field 'etPasswordOne'", EditText.class);
    target.etPasswordTwo = Utils.findRequiredViewAsType(source, R.id.et_password_two, "field 'etPasswordTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassswordActivity target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind fails instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.etPasswordOne = null;
    target.etPasswordTwo = null;
    target.loginBt = null;

    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
