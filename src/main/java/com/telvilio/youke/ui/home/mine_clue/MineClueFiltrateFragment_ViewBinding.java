/*
 * Connects the clue filter layout to the fragment's fields and click handler. The constructor
 * finds each view by id and casts it to the field's type. The four tappable labels (confirm, start
 * time, end time, clear) are kept here and given a debouncing listener that forwards to
 * target.onViewClicked. unbind, which must be called only once, nulls every field and removes
 * those four listeners.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class MineClueFiltrateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and a second unbind then throws.
   */
  private MineClueFiltrateFragment target;

  /**
   * Views with listeners, kept so unbind can detach them after the fragment's fields are cleared.
   */
  private View boundEnsureView;
  private View boundStartTimeView;
  private View boundEndTimeView;
  private View boundCleanView;

  /**
   * Must run on the UI thread, with source being the fragment's inflated layout.
   */
  @UiThread
  public MineClueFiltrateFragment_ViewBinding(MineClueFiltrateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // absent, so a layout missing the confirm label fails at binding time.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'mTvEnsure' and method 'onViewClicked'");
    target.mTvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'mTvEnsure'", TextView.class);
    boundEnsureView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until its
    // main-thread re-enable post runs, so a double tap on confirm posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine checkboxes above the time labels are read only when confirming, so they get no
    // listener or stored reference.
    target.mCbMainFocus = Utils.findRequiredViewAsType(source, R.id.cb_main_focus, "field 'mCbMainFocus'", CheckBox.class);
    target.mCbNormalFocus = Utils.findRequiredViewAsType(source, R.id.cb_normal_focus, "field 'mCbNormalFocus'", CheckBox.class);
    target.mCbContractAgain = Utils.findRequiredViewAsType(source, R.id.cb_contract_again, "field 'mCbContractAgain'", CheckBox.class);
    target.mCbHasAssigned = Utils.findRequiredViewAsType(source, R.id.cb_has_assigned, "field 'mCbHasAssigned'", CheckBox.class);
    target.mCbTurned = Utils.findRequiredViewAsType(source, R.id.cb_turned, "field 'mCbTurned'", CheckBox.class);
    target.mCbAbandon = Utils.findRequiredViewAsType(source, R.id.cb_abandon, "field 'mCbAbandon'", CheckBox.class);
    target.mCbCloudClue = Utils.findRequiredViewAsType(source, R.id.cb_cloud_clue, "field 'mCbCloudClue'", CheckBox.class);
    target.mCbDownCompany = Utils.findRequiredViewAsType(source, R.id.cb_down_company, "field 'mCbDownCompany'", CheckBox.class);
    target.mCbAddCustom = Utils.findRequiredViewAsType(source, R.id.cb_add_custom, "field 'mCbAddCustom'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    boundStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    boundEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onViewClicked'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    boundCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search checkbox is bound last but feeds the source list like the other source
    // checkboxes.
    target.mCbSearch = Utils.findRequiredViewAsType(source, R.id.cb_search, "field 'mCbSearch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineClueFiltrateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail even if clearing below is interrupted.
    this.target = null;

    target.mTvEnsure = null;
    target.mCbMainFocus = null;
    target.mCbNormalFocus = null;
    target.mCbContractAgain = null;
    target.mCbHasAssigned = null;
    target.mCbTurned = null;
    target.mCbAbandon = null;
    target.mCbCloudClue = null;
    target.mCbDownCompany = null;
    target.mCbAddCustom = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvClean = null;
    target.mCbSearch = null;

    // Removing the listeners drops the only references from the views back to the fragment.
    boundEnsureView.setOnClickListener(null);
    boundEnsureView = null;
    boundStartTimeView.setOnClickListener(null);
    boundStartTimeView = null;
    boundEndTimeView.setOnClickListener(null);
    boundEndTimeView = null;
    boundCleanView.setOnClickListener(null);
    boundCleanView = null;
  }
}
