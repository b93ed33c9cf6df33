/*
 * Binds SearchActivity's fields to views found by id in the source view. A text watcher passes
 * onTextChanged to target.onEtChange, and debounced click listeners on the delete icon and the
 * cancel text both call target.onViewClicked. The views that get listeners are kept in fields so
 * that unbind can detach exactly what was attached, then clear every bound field.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the search EditText, which the text watcher below is attached to.
   */
  private View view2131297263;

  /**
   * Kept so unbind can remove this same watcher instance.
   */
  private TextWatcher view2131297263TextWatcher;

  private View view2131296604;

  private View view2131297279;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mXabSearch = Utils.findRequiredViewAsType(source, R.id.xab_search, "field 'mXabSearch'", XActionBar.class);
    target.mXTextView = Utils.findRequiredViewAsType(source, R.id.XTextView, "field 'mXTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xet_search, "field 'mEtSearch' and method 'onEtChange'");
    target.mEtSearch = Utils.castView(view, R.id.xet_search, "field 'mEtSearch'", EditText.class);
    view2131297263 = view;
    // Only onTextChanged passes its arguments to the activity. The before and after callbacks do
    // nothing.
    view2131297263TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEtChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131297263TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view2131296604 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtv_cancel, "field 'mXtvCancel' and method 'onViewClicked'");
    target.mXtvCancel = Utils.castView(view, R.id.xtv_cancel, "field 'mXtvCancel'", TextView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mXpbCloud = Utils.findRequiredViewAsType(source, R.id.xpb_cloud, "field 'mXpbCloud'", XPopupButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXabSearch = null;
    target.mXTextView = null;
    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mXtvCancel = null;
    target.mRvSearch = null;
    target.mRefreshView = null;
    target.mXpbCloud = null;

    ((TextView) view2131297263).removeTextChangedListener(view2131297263TextWatcher);
    view2131297263TextWatcher = null;
    view2131297263 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
  }
}
