/*
 * ButterKnife binding for MineCustomerActivity: the constructor finds each required view under
 * source, casts it into the activity's fields, and wires listeners that forward to
 * target.onViewClicked or target.onSearchDown. The views that carry listeners are also kept in
 * private fields so unbind can detach them later. unbind nulls every bound field on the activity,
 * removes the listeners and clears target, so it can run only once per binding.
 */
package com.telvilio.youke.ui.home.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;
import com.syvinor.widget.XSlidingLayer;

public class MineCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private MineCustomerActivity target;

  /**
   * Listener-bearing views, held only so unbind can remove their listeners.
   */
  private View tvSearchId;
  private View etSearchId;
  private View ivDeleteId;
  private View ivAddCustomerId;

  @UiThread
  public MineCustomerActivity_ViewBinding(final MineCustomerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing under source
    // or the view has another type, so a layout mismatch shows up at bind time.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_mine_clue, "field 'mXab'", XActionBar.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchId = view;
    // DebouncingOnClickListener forwards to onViewClicked; the delete and add icons below share
    // the same target method, each passing its own view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field gets an editor-action listener instead of a click listener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onSearchDown'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchId = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returns target.onSearchDown's result, which tells the TextView whether the action p1
        // (with key event p2) was consumed.
        return target.onSearchDown(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound as fields only; no listener is attached, so none is kept for
    // unbind.
    target.mXpbClue = Utils.findRequiredViewAsType(source, R.id.xpb_clue, "field 'mXpbClue'", XPopupButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_mine_clue, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_customer, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add_customer, "field 'mIvAdd'", ImageView.class);
    ivAddCustomerId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCustomerActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of the unbound layout.
    target.mXab = null;
    target.mTvSearch = null;
    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mXpbClue = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mIvAdd = null;
    target.mFramelayout = null;
    target.mLayer = null;

    // The anonymous listeners capture target, so detaching them removes the views' references to
    // the activity.
    tvSearchId.setOnClickListener(null);
    tvSearchId = null;
    ((TextView) etSearchId).setOnEditorActionListener(null);
    etSearchId = null;
    ivDeleteId.setOnClickListener(null);
    ivDeleteId = null;
    ivAddCustomerId.setOnClickListener(null);
    ivAddCustomerId = null;
  }
}
