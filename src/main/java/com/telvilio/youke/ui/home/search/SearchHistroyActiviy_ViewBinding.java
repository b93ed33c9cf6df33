/*
 * Connects the views of a SearchHistroyActiviy layout to the activity's fields. It also wires the
 * search box and three clickable views to the activity's handlers, and unbind undoes all of this.
 * The constructor looks up each view by id in source and assigns it to the target. It keeps its
 * own reference to every view that received a listener, so unbind can detach exactly those
 * listeners. unbind is meant to run once after construction; a second call throws because target
 * has already been cleared.
 */
package com.telvilio.youke.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class SearchHistroyActiviy_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private SearchHistroyActiviy target;

  /**
   * Views that received listeners are held here so unbind can remove them after the target's
   * fields have been nulled.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View ivDeleteView;
  private View xtvCancelView;
  private View tvDeleteView;

  @UiThread
  public SearchHistroyActiviy_ViewBinding(final SearchHistroyActiviy target, View source) {
    this.target = target;

    // The quoted description is used in the error ButterKnife's Utils raises when the id is
    // missing from source or the view has the wrong type.
    target.xactionBar = Utils.findRequiredViewAsType(source, R.id.xab_search, "field 'xactionBar'", XActionBar.class);
    View view;
    // One lookup serves both the xetSearch field and the text watcher, so both refer to the same
    // EditText.
    view = Utils.findRequiredView(source, R.id.xet_search, "field 'xetSearch' and method 'onEtChange'");
    target.xetSearch = Utils.castView(view, R.id.xet_search, "field 'xetSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks stay empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEtChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    // The delete icon, the cancel text and the delete text all route to the same onViewClicked, so
    // the activity must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // ButterKnife's debouncing listener drops clicks that arrive too quickly after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtv_cancel, "field 'xtvCancel' and method 'onViewClicked'");
    target.xtvCancel = Utils.castView(view, R.id.xtv_cancel, "field 'xtvCancel'", TextView.class);
    xtvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv and rl_layout get no listeners, so no extra view reference is kept for them.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistroyActiviy target = this.target;
    // The check and the clear come first, so a repeated unbind fails before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.xactionBar = null;
    target.xetSearch = null;
    target.ivDelete = null;
    target.xtvCancel = null;
    target.tvDelete = null;
    target.rv = null;
    target.rl_layout = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener classes.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    xtvCancelView.setOnClickListener(null);
    xtvCancelView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
