/*
 * Connects the views of an AddFollowActivity layout to its fields and sends their events to it,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id in source
 * and assigns it to the matching target field. For the interactive views it also attaches a
 * listener and keeps its own reference to the view, so unbind can detach that listener later. The
 * text box reports edits to onEtSizeChange, while every clickable view shares the single
 * onViewClicked handler, which has to tell them apart by view id. unbind may run once; it clears
 * the target fields, removes the listeners and drops every held reference.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class AddFollowActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddFollowActivity target;

  /**
   * Views kept only so unbind can remove the listeners set on them; views bound to a field without
   * a listener are not kept here.
   */
  private View etInfoView;
  /**
   * Kept as a field because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher etInfoTextWatcher;
  private View tvCustomView;
  private View tvPhoneView;
  private View tvNoIntentView;
  private View llTrueTimeView;
  private View llNextTimeView;
  private View tvOneHourView;
  private View tvOneDayView;
  private View tvThreeDayView;
  private View tvOneWeekView;
  private View btnSaveView;
  private View rlInfoView;
  private View llChooseClueView;

  @UiThread
  public AddFollowActivity_ViewBinding(final AddFollowActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener: looked up once untyped, cast for the field,
    // then stored for unbind.
    View view;
    target.mXabAddFollow = Utils.findRequiredViewAsType(source, R.id.xab_add_follow, "field 'mXabAddFollow'", XActionBar.class);
    view = Utils.findRequiredView(source, R.id.et_info, "field 'mEtInfo' and method 'onEtSizeChange'");
    target.mEtInfo = Utils.castView(view, R.id.et_info, "field 'mEtInfo'", EditText.class);
    etInfoView = view;
    // Only onTextChanged is forwarded, with its four arguments (text, start, count replaced, count
    // added) passed through unchanged; the other two callbacks do nothing.
    etInfoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEtSizeChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etInfoTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'mTvCustom' and method 'onViewClicked'");
    target.mTvCustom = Utils.castView(view, R.id.tv_custom, "field 'mTvCustom'", TextView.class);
    tvCustomView = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores further clicks on any
    // debounced view until the main thread has run its posted reset, so a rapid double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_intent, "field 'mTvNoIntent' and method 'onViewClicked'");
    target.mTvNoIntent = Utils.castView(view, R.id.tv_no_intent, "field 'mTvNoIntent'", TextView.class);
    tvNoIntentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener, so it is not kept for unbind; the ll_true_time view below carries a
    // click listener instead.
    target.mTvTrueTime = Utils.findRequiredViewAsType(source, R.id.tv_true_time, "field 'mTvTrueTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_true_time, "field 'mLlTrueTime' and method 'onViewClicked'");
    target.mLlTrueTime = Utils.castView(view, R.id.ll_true_time, "field 'mLlTrueTime'", LinearLayout.class);
    llTrueTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_next_time, "field 'mTvNextTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next_time, "field 'mLlNextTime' and method 'onViewClicked'");
    target.mLlNextTime = Utils.castView(view, R.id.ll_next_time, "field 'mLlNextTime'", LinearLayout.class);
    llNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_hour, "field 'mTvOneHour' and method 'onViewClicked'");
    target.mTvOneHour = Utils.castView(view, R.id.tv_one_hour, "field 'mTvOneHour'", TextView.class);
    tvOneHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_day, "field 'mTvOneDay' and method 'onViewClicked'");
    target.mTvOneDay = Utils.castView(view, R.id.tv_one_day, "field 'mTvOneDay'", TextView.class);
    tvOneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_day, "field 'mTvThreeDay' and method 'onViewClicked'");
    target.mTvThreeDay = Utils.castView(view, R.id.tv_three_day, "field 'mTvThreeDay'", TextView.class);
    tvThreeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_week, "field 'mTvOneWeek' and method 'onViewClicked'");
    target.mTvOneWeek = Utils.castView(view, R.id.tv_one_week, "field 'mTvOneWeek'", TextView.class);
    tvOneWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button goes through the same onViewClicked as the option views, so that handler
    // decides what a save does by checking the id.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvNum, like mTvChooseClue further down, is bound to a field only, with no listener and no
    // stored view.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'mRlInfo' and method 'onViewClicked'");
    target.mRlInfo = Utils.castView(view, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChooseClue = Utils.findRequiredViewAsType(source, R.id.tv_choose_clue, "field 'mTvChooseClue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_clue, "field 'mLlChooseClue' and method 'onViewClicked'");
    target.mLlChooseClue = Utils.castView(view, R.id.ll_choose_clue, "field 'mLlChooseClue'", LinearLayout.class);
    llChooseClueView = view;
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
    // Read into a local before this.target is cleared, so the field assignments below can still
    // reach the activity.
    AddFollowActivity target = this.target;
    // A second call finds target null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, so it holds no view references after
    // unbinding.
    target.mXabAddFollow = null;
    target.mEtInfo = null;
    target.mTvCustom = null;
    target.mTvPhone = null;
    target.mTvNoIntent = null;
    target.mTvTrueTime = null;
    target.mLlTrueTime = null;
    target.mTvNextTime = null;
    target.mLlNextTime = null;
    target.mTvOneHour = null;
    target.mTvOneDay = null;
    target.mTvThreeDay = null;
    target.mTvOneWeek = null;
    target.mBtnSave = null;
    target.mTvNum = null;
    target.mRlInfo = null;
    target.mTvChooseClue = null;
    target.mLlChooseClue = null;

    ((TextView) etInfoView).removeTextChangedListener(etInfoTextWatcher);
    etInfoTextWatcher = null;
    etInfoView = null;
    // Each click listener is cleared before its view reference is dropped, since after that the
    // view can no longer be reached from here.
    tvCustomView.setOnClickListener(null);
    tvCustomView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvNoIntentView.setOnClickListener(null);
    tvNoIntentView = null;
    llTrueTimeView.setOnClickListener(null);
    llTrueTimeView = null;
    llNextTimeView.setOnClickListener(null);
    llNextTimeView = null;
    tvOneHourView.setOnClickListener(null);
    tvOneHourView = null;
    tvOneDayView.setOnClickListener(null);
    tvOneDayView = null;
    tvThreeDayView.setOnClickListener(null);
    tvThreeDayView = null;
    tvOneWeekView.setOnClickListener(null);
    tvOneWeekView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    llChooseClueView.setOnClickListener(null);
    llChooseClueView = null;
  }
}
