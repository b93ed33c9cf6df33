/*
 * Fills the two annotated view fields of a FollowDynamicFragment from a source view and clears
 * them again on unbind. No click handlers are attached, so unbind only nulls fields; a second
 * unbind throws because the first sets target to null.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class FollowDynamicFragment_ViewBinding implements Unbinder {
  private FollowDynamicFragment target;

  @UiThread
  public FollowDynamicFragment_ViewBinding(FollowDynamicFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if rv_follow or tv_belong is missing or of another class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'mRv'", RecyclerView.class);
    target.mTvBelong = Utils.findRequiredViewAsType(source, R.id.tv_belong, "field 'mTvBelong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvBelong = null;
  }
}
