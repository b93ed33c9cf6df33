/*
 * Fills JointBindingActivity's fields with the new-section, old-section and introduction views
 * found in source. Utils fails if a required id is absent or has the wrong type. unbind clears the
 * fields again; no listeners are attached, so there is nothing else to undo.
 */
package com.telvilio.youke.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class JointBindingActivity_ViewBinding implements Unbinder {
  private JointBindingActivity target;

  @UiThread
  public JointBindingActivity_ViewBinding(JointBindingActivity target, View source) {
    this.target = target;

    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    // The two line views are declared as plain View, so they are found without a type cast.
    target.mViewNewLine = Utils.findRequiredView(source, R.id.view_new_line, "field 'mViewNewLine'");
    target.mLlNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'mLlNew'", LinearLayout.class);
    target.mTvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'mTvOld'", TextView.class);
    target.mViewOldLine = Utils.findRequiredView(source, R.id.view_old_line, "field 'mViewOldLine'");
    target.mLlOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'mLlOld'", LinearLayout.class);
    target.mLlIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'mLlIntroduce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JointBindingActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNew = null;
    target.mViewNewLine = null;
    target.mLlNew = null;
    target.mTvOld = null;
    target.mViewOldLine = null;
    target.mLlOld = null;
    target.mLlIntroduce = null;
  }
}
