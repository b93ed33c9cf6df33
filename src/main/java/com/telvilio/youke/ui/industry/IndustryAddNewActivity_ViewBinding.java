/*
 * Binds the activity's view fields from its layout and sends clicks on four of those views to
 * onViewClicked; unbind later nulls every field and removes those click listeners. The constructor
 * has to run before the activity uses its bound fields, and unbind can run only once.
 */
package com.telvilio.youke.ui.industry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;

public class IndustryAddNewActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private IndustryAddNewActivity target;

  /**
   * Each of these four fields keeps one view that received a click listener so unbind can detach
   * it.
   */
  private View view2131297255;

  private View view2131296586;

  private View view2131296909;

  private View view2131296864;

  @UiThread
  public IndustryAddNewActivity_ViewBinding(final IndustryAddNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the layout lacks the
    // id, so a missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.xab_search, "field 'xabSearch' and method 'onViewClicked'");
    target.xabSearch = Utils.castView(view, R.id.xab_search, "field 'xabSearch'", XActionBar.class);
    view2131297255 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before passing the view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in one step.
    target.XTextView = Utils.findRequiredViewAsType(source, R.id.XTextView, "field 'XTextView'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.xet_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", TextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xtvCancel = Utils.findRequiredViewAsType(source, R.id.xtv_cancel, "field 'xtvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_search, "field 'rv_search' and method 'onViewClicked'");
    target.rv_search = Utils.castView(view, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView' and method 'onViewClicked'");
    target.mRefreshView = Utils.castView(view, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.search_result_layout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'search_result_layout'", RelativeLayout.class);
    target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // view_empty is bound as a plain View, so no cast is needed.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.tv_notdata = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tv_notdata'", TextView.class);
    target.lil_notdata = Utils.findRequiredViewAsType(source, R.id.lil_notdata, "field 'lil_notdata'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; fields are cleared
   * before the listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndustryAddNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xabSearch = null;
    target.XTextView = null;
    target.mEtSearch = null;
    target.ivAdd = null;
    target.xtvCancel = null;
    target.rv_search = null;
    target.mRefreshView = null;
    target.search_layout = null;
    target.search_result_layout = null;
    target.rv_search_result = null;
    target.progress = null;
    target.view_empty = null;
    target.tv_notdata = null;
    target.lil_notdata = null;

    // Removing each listener drops the callback that points back to the activity.
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
