/*
 * ButterKnife binding for MsgListActivity: the constructor looks up the action bar, RecyclerView
 * and RefreshView in the given view by id and stores them in the activity's fields, and unbind
 * sets those fields back to null.
 */
package com.telvilio.youke.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.xab_message = Utils.findRequiredViewAsType(source, R.id.xab_message, "field 'xab_message'", XActionBar.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab_message = null;
    target.mRvSearch = null;
    target.mRefreshView = null;
  }
}
