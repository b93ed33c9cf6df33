/*
 * Assigns ConfirmIdCardActivity's five view fields by required id in the constructor, and nulls
 * them all in unbind(). There are no click bindings here: the confirm button's listener is set by
 * the activity's own initView(). Lookups fail fast if any id is missing from the layout or has the
 * wrong view type.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;

public class ConfirmIdCardActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null until unbind(). Clearing it makes a repeated unbind() throw instead of
   * silently running twice.
   */
  private ConfirmIdCardActivity target;

  @UiThread
  public ConfirmIdCardActivity_ViewBinding(ConfirmIdCardActivity target, View source) {
    this.target = target;

    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.tvNameContent = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'tvNameContent'", TextView.class);
    target.tvIdcardContent = Utils.findRequiredViewAsType(source, R.id.tv_idcard_content, "field 'tvIdcardContent'", TextView.class);
    target.tvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    target.btnTo = Utils.findRequiredViewAsType(source, R.id.btn_to, "field 'btnTo'", CustumBgTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.tvNameContent = null;
    target.tvIdcardContent = null;
    target.tvTimeContent = null;
    target.btnTo = null;
  }
}
