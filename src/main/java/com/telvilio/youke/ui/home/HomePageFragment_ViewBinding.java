/*
 * Binds HomePageFragment's recycler view, refresh view and two search layouts from an inflated
 * view. It also wires the search layout's click to target.onViewClicked. unbind undoes all of this
 * by clearing the fragment's fields and the click listener, and it works only once per binding
 * instance.
 */
package com.telvilio.youke.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  private View rlSearchView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'mRefreshView'", RefreshView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    // The view is kept here so unbind can remove its listener after the target's fields are
    // cleared.
    rlSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_bg_search, "field 'mRlSearchBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mRlSearch = null;
    target.mRlSearchBg = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
