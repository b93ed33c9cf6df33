/*
 * Binds the clue-list screen of a MineClueActivity. It looks up the action bar, search row, popup
 * button, list, refresh wrapper, add button, a frame layout and a sliding layer in a source view
 * and writes them into the activity's fields. Three views get debounced click handlers that all
 * call the activity's onViewClicked, which must branch on view id. unbind nulls the fields, then
 * removes the three listeners, and can run only once.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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
import com.syvinor.widget.XSlidingLayer;

public class MineClueActivity_ViewBinding implements Unbinder {
  private MineClueActivity target;

  /**
   * These three fields are kept so that unbind can detach the listeners set in the constructor.
   */
  private View xTextViewView;

  private View searchView;

  private View addClueView;

  /**
   * Each required lookup throws, naming the quoted field, when its id is missing or the view has
   * another class. Runs on the UI thread.
   */
  @UiThread
  public MineClueActivity_ViewBinding(MineClueActivity target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_mine_clue, "field 'mXab'", XActionBar.class);
    // The view found under R.id.XTextView is cast to TextView and is also made clickable.
    view = Utils.findRequiredView(source, R.id.XTextView, "field 'mXTextView' and method 'onViewClicked'");
    target.mXTextView = Utils.castView(view, R.id.XTextView, "field 'mXTextView'", TextView.class);
    xTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mXpbClue = Utils.findRequiredViewAsType(source, R.id.xpb_clue, "field 'mXpbClue'", XPopupButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_mine_clue, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_clue, "field 'mIvAddClue' and method 'onViewClicked'");
    target.mIvAddClue = Utils.castView(view, R.id.iv_add_clue, "field 'mIvAddClue'", ImageView.class);
    addClueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mFramelayout and mLayer get no click handler; they are only looked up and stored.
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineClueActivity target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mXTextView = null;
    target.mRlSearch = null;
    target.mXpbClue = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mIvAddClue = null;
    target.mFramelayout = null;
    target.mLayer = null;

    // Listeners are removed after the fields are cleared. They capture the constructor's target
    // parameter, so the views hold the activity until this step.
    xTextViewView.setOnClickListener(null);
    xTextViewView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    addClueView.setOnClickListener(null);
    addClueView = null;
  }
}
