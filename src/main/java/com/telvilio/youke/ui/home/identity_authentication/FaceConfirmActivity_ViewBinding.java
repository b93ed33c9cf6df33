/*
 * Assigns FaceConfirmActivity's action bar and button by required id, and routes debounced button
 * clicks to onViewClicked(). unbind() nulls both fields and removes the listener it installed. It
 * throws if called a second time.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;

public class FaceConfirmActivity_ViewBinding implements Unbinder {
  private FaceConfirmActivity target;

  /**
   * The view is stored because unbind() has to detach the same listener it installed here.
   */
  private View btnToView;

  @UiThread
  public FaceConfirmActivity_ViewBinding(final FaceConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    view = Utils.findRequiredView(source, R.id.btn_to, "field 'btnTo' and method 'onViewClicked'");
    target.btnTo = Utils.castView(view, R.id.btn_to, "field 'btnTo'", CustumBgTextView.class);
    btnToView = view;
    // The anonymous listener captures the final target, which is why that parameter is declared
    // final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.btnTo = null;

    // Clearing the listener breaks the view's reference back to the activity after unbinding.
    btnToView.setOnClickListener(null);
    btnToView = null;
  }
}
