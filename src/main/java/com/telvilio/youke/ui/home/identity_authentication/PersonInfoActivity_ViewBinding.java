/*
 * Fills the three view fields of a PersonInfoActivity from the inflated layout by id and type, and
 * nulls them again on unbind. No listeners are attached, so unbind only clears fields. A second
 * unbind throws because the target is already null.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.tvNameContent = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'tvNameContent'", TextView.class);
    target.tvIdcardContent = Utils.findRequiredViewAsType(source, R.id.tv_idcard_content, "field 'tvIdcardContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // The null target is the sign that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.tvNameContent = null;
    target.tvIdcardContent = null;
  }
}
