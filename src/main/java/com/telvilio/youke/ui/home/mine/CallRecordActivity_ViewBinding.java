/*
 * Binds CallRecordActivity's action bar, list and refresh view by id when constructed, failing at
 * once if any is missing or of the wrong type, and unbind clears those three fields; unbind may be
 * called only once.
 */
package com.telvilio.youke.ui.home.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;

public class CallRecordActivity_ViewBinding implements Unbinder {
  private CallRecordActivity target;

  @UiThread
  public CallRecordActivity_ViewBinding(CallRecordActivity target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_call_record, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_call_record, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordActivity target = this.target;
    // A second unbind finds target already null and throws, because this.target is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set, so nulling the three fields is all the cleanup there is.
    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}
