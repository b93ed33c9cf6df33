/*
 * Finds the views of an activity's layout inside a given root view and stores them in the
 * activity's fields. It also wires three clickable views to one shared activity method, and the
 * search field's editor action to a second method. The constructor does all lookups and wiring;
 * unbind reverses this by clearing the activity's fields and detaching the listeners, and it may
 * run only once per binding. The four view references kept here exist only so that unbind can
 * remove the listeners it attached.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;

public class AddFollowChooseClueActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private AddFollowChooseClueActivity target;

  private View xTextViewView;

  private View xetSearchView;

  private View ivDeleteView;

  private View xtvCancelView;

  @UiThread
  public AddFollowChooseClueActivity_ViewBinding(final AddFollowChooseClueActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // lacking any of these ids fails here at construction rather than later.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_choose_clue, "field 'mXab'", XActionBar.class);
    view = Utils.findRequiredView(source, R.id.XTextView, "field 'mXTextView' and method 'onViewClicked'");
    target.mXTextView = Utils.castView(view, R.id.XTextView, "field 'mXTextView'", TextView.class);
    xTextViewView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views call the same onViewClicked, so the activity must tell them
        // apart by the view passed in, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xet_search, "field 'mXetSearch' and method 'onSearch'");
    target.mXetSearch = Utils.castView(view, R.id.xet_search, "field 'mXetSearch'", EditText.class);
    xetSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The boolean from onSearch goes back to the framework and tells it whether the editor
        // action was consumed.
        return target.onSearch(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtv_cancel, "field 'mXtvCancel' and method 'onViewClicked'");
    target.mXtvCancel = Utils.castView(view, R.id.xtv_cancel, "field 'mXtvCancel'", TextView.class);
    xtvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFollowChooseClueActivity target = this.target;
    // A second call to unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mXTextView = null;
    target.mXetSearch = null;
    target.mIvDelete = null;
    target.mXtvCancel = null;
    target.mRv = null;
    target.mRefreshView = null;

    // Removing the anonymous listeners stops these views from keeping a reference to the activity
    // after unbinding.
    xTextViewView.setOnClickListener(null);
    xTextViewView = null;
    ((TextView) xetSearchView).setOnEditorActionListener(null);
    xetSearchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    xtvCancelView.setOnClickListener(null);
    xtvCancelView = null;
  }
}
