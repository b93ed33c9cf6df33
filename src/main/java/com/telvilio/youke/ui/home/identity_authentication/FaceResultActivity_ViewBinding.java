/*
 * Binds views from the inflated layout onto a FaceResultActivity's fields and sends clicks on the
 * action bar and on the restart button to the activity's one onViewClicked handler. The
 * constructor finds each required view by id and casts it to its field type, keeping the two
 * clickable views so unbind can detach their listeners. unbind nulls every bound field and
 * listener and may run only once, because the cleared target makes a second call throw.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;

public class FaceResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private FaceResultActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity field alone is nulled.
   */
  private View xabView;
  private View btnNewStartView;

  @UiThread
  public FaceResultActivity_ViewBinding(final FaceResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.xab, "field 'xab' and method 'onViewClicked'");
    target.xab = Utils.castView(view, R.id.xab, "field 'xab'", XActionBar.class);
    xabView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'ivFail'", ImageView.class);
    target.tvTipOne = Utils.findRequiredViewAsType(source, R.id.tv_tip_one, "field 'tvTipOne'", TextView.class);
    target.tvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tvTipTwo'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_new_start, "field 'btnNewStart' and method 'onViewClicked'");
    target.btnNewStart = Utils.castView(view, R.id.btn_new_start, "field 'btnNewStart'", CustumBgTextView.class);
    btnNewStartView = view;
    // Shares the action bar's handler; onViewClicked must tell the two sources apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceResultActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.ivFail = null;
    target.tvTipOne = null;
    target.tvTipTwo = null;
    target.textView = null;
    target.btnNewStart = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    xabView.setOnClickListener(null);
    xabView = null;
    btnNewStartView.setOnClickListener(null);
    btnNewStartView = null;
  }
}
