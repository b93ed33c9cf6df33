/*
 * Binds MessageDetailsActivity's action bar, two text views and save button by id, and routes
 * debounced clicks on the button to onViewClick; unbind, allowed once, reverses both.
 */
package com.telvilio.youke.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
  private MessageDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the save button.
   */
  private View btnSaveView;

  @UiThread
  public MessageDetailsActivity_ViewBinding(final MessageDetailsActivity target, View source) {
    this.target = target;

    target.mXabSearch = Utils.findRequiredViewAsType(source, R.id.xab_search, "field 'mXabSearch'", XActionBar.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // The button is both a field and a click target, so it is found first and then cast, unlike
    // the three views above.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MessageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXabSearch = null;
    target.content_tv = null;
    target.title_tv = null;
    target.btn_save = null;

    // Removing the listener drops its reference to the activity, held through the final target
    // parameter.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
