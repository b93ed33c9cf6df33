/*
 * ButterKnife binding for MineCustomerFiltrateFragment: the constructor finds each required view
 * under source and stores it in the fragment's fields, ten checkboxes by a type-checked lookup and
 * four text views that also get a click listener. Every listener forwards to target.onViewClicked,
 * which branches on the view id. The four clickable views are kept in private fields so unbind can
 * detach their listeners; unbind then nulls the fragment's fields and target, and a second call
 * throws.
 */
package com.telvilio.youke.ui.home.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class MineCustomerFiltrateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind.
   */
  private MineCustomerFiltrateFragment target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View tvStartTimeId;
  private View tvEndTimeId;
  private View tvCleanId;
  private View tvEnsureId;

  /**
   * Marked for the UI thread because it reads views and sets listeners on them.
   */
  @UiThread
  public MineCustomerFiltrateFragment_ViewBinding(MineCustomerFiltrateFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view is not a
    // CheckBox, so layout mismatches surface at bind time.
    target.mCbVip = Utils.findRequiredViewAsType(source, R.id.cb_vip, "field 'mCbVip'", CheckBox.class);
    target.mCbMain = Utils.findRequiredViewAsType(source, R.id.cb_main, "field 'mCbMain'", CheckBox.class);
    target.mCbNormal = Utils.findRequiredViewAsType(source, R.id.cb_normal, "field 'mCbNormal'", CheckBox.class);
    target.mCbSmall = Utils.findRequiredViewAsType(source, R.id.cb_small, "field 'mCbSmall'", CheckBox.class);
    target.mCbHasAssigned = Utils.findRequiredViewAsType(source, R.id.cb_has_assigned, "field 'mCbHasAssigned'", CheckBox.class);
    target.mCbFollow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'mCbFollow'", CheckBox.class);
    target.mCbDeal = Utils.findRequiredViewAsType(source, R.id.cb_deal, "field 'mCbDeal'", CheckBox.class);
    target.mCbCloudClue = Utils.findRequiredViewAsType(source, R.id.cb_cloud_clue, "field 'mCbCloudClue'", CheckBox.class);
    target.mCbDownCompany = Utils.findRequiredViewAsType(source, R.id.cb_down_company, "field 'mCbDownCompany'", CheckBox.class);
    target.mCbAddCustom = Utils.findRequiredViewAsType(source, R.id.cb_add_custom, "field 'mCbAddCustom'", CheckBox.class);
    // Lookup and cast are separate because the same view is needed both as a field and as the
    // holder of the listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    tvStartTimeId = view;
    // DebouncingOnClickListener forwards the click; all four text views share onViewClicked, which
    // switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    tvEndTimeId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onViewClicked'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    tvCleanId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'mTvEnsure' and method 'onViewClicked'");
    target.mTvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'mTvEnsure'", TextView.class);
    tvEnsureId = view;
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
    MineCustomerFiltrateFragment target = this.target;
    // Guards against a second unbind: target is cleared right after, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the unbound layout.
    target.mCbVip = null;
    target.mCbMain = null;
    target.mCbNormal = null;
    target.mCbSmall = null;
    target.mCbHasAssigned = null;
    target.mCbFollow = null;
    target.mCbDeal = null;
    target.mCbCloudClue = null;
    target.mCbDownCompany = null;
    target.mCbAddCustom = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvClean = null;
    target.mTvEnsure = null;

    // Removing the listeners detaches the anonymous classes, which hold target, from the views.
    tvStartTimeId.setOnClickListener(null);
    tvStartTimeId = null;
    tvEndTimeId.setOnClickListener(null);
    tvEndTimeId = null;
    tvCleanId.setOnClickListener(null);
    tvCleanId = null;
    tvEnsureId.setOnClickListener(null);
    tvEnsureId = null;
  }
}
