/*
 * Binds the down-company screen's views from a root view into DownCompanyActivity's fields, and
 * sends clicks on the search row to the activity's onClick(). The constructor looks up each
 * required id, casts it and assigns it. unbind() nulls those fields and detaches the click
 * listener. It must be called at most once after construction.
 */
package com.telvilio.youke.ui.home.down_company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;

public class DownCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind(). It is set to null to mark the
   * bindings as released, so a second unbind() throws.
   */
  private DownCompanyActivity target;

  /**
   * Kept so that unbind() can remove the click listener it installs on the search row.
   */
  private View rlSearchView;

  @UiThread
  public DownCompanyActivity_ViewBinding(final DownCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_down_company, "field 'mXab'", XActionBar.class);
    target.mXTextView = Utils.findRequiredViewAsType(source, R.id.XTextView, "field 'mXTextView'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    // A single lookup serves both the field and the click handler, so the error description names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClick'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // The debouncing listener collapses rapid repeated taps, so onClick() is not run twice for one
    // burst of touches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mXpbCloud = Utils.findRequiredViewAsType(source, R.id.xpb_cloud, "field 'mXpbCloud'", XPopupButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_down_company, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mXTextView = null;
    target.mIvDelete = null;
    target.mRlSearch = null;
    target.mXpbCloud = null;
    target.mRv = null;
    target.mRefreshView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
