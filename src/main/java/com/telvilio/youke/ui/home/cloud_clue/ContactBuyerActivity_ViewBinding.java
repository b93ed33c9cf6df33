/*
 * Connects ContactBuyerActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it to the
 * activity. It also attaches a debouncing listener to three clickable views that forwards to the
 * activity's onClick. It keeps those three views so that unbind can detach the listeners and clear
 * every field again.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;

public class ContactBuyerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses it to detect a second unbind.
   */
  private ContactBuyerActivity target;

  /**
   * Holds the call button so unbind can remove its listener.
   */
  private View view2131296340;

  /**
   * Holds the change-number row so unbind can remove its listener.
   */
  private View view2131296677;

  /**
   * Holds the question icon so unbind can remove its listener.
   */
  private View view2131296618;

  @UiThread
  public ContactBuyerActivity_ViewBinding(final ContactBuyerActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with an error naming the given field when a view is missing
    // from the layout.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_contact_buyer, "field 'mXab'", XActionBar.class);
    target.mTvBuyerPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone_num, "field 'mTvBuyerPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onClick'");
    target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
    view2131296340 = view;
    // ButterKnife's debouncing listener drops clicks that come too close together, so quick double
    // taps on call do not bind twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMinePhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone_num, "field 'mTvMinePhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_num, "field 'mLlChangeNum' and method 'onClick'");
    target.mLlChangeNum = Utils.castView(view, R.id.ll_change_num, "field 'mLlChangeNum'", LinearLayout.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mIvContactBg = Utils.findRequiredViewAsType(source, R.id.iv_contact_bg, "field 'mIvContactBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'mIvQuestion' and method 'onClick'");
    target.mIvQuestion = Utils.castView(view, R.id.iv_question, "field 'mIvQuestion'", ImageView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShowInfo = Utils.findRequiredViewAsType(source, R.id.show_info, "field 'mShowInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactBuyerActivity target = this.target;
    // A second unbind throws instead of silently running again on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the activity must not touch them after unbind.
    target.mXab = null;
    target.mTvBuyerPhoneNum = null;
    target.mBtnCall = null;
    target.mTvMinePhoneNum = null;
    target.mLlChangeNum = null;
    target.mRefreshView = null;
    target.mIvContactBg = null;
    target.mIvQuestion = null;
    target.mShowInfo = null;

    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
