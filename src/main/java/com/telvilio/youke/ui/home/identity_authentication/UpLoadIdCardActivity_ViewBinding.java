/*
 * Binds the identity-card upload screen's views to fields of UpLoadIdCardActivity and routes
 * clicks on five of them to its onViewClicked. The constructor finds each view by id in the source
 * view, casts it and stores it in the activity; for clickable views it also keeps the view here
 * and attaches a listener. unbind must run once, after binding, to clear those fields and
 * listeners; a second call throws.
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

public class UpLoadIdCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private UpLoadIdCardActivity target;

  /**
   * This and the four View fields below keep the clickable views so unbind can remove their
   * listeners; views without listeners are not kept.
   */
  private View tvBtnTopView;

  private View tvBtnBomView;

  private View idcardTopView;

  private View idcardBomView;

  private View btnToView;

  @UiThread
  public UpLoadIdCardActivity_ViewBinding(final UpLoadIdCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_btn_top, "field 'tvBtnTop' and method 'onViewClicked'");
    target.tvBtnTop = Utils.castView(view, R.id.tv_btn_top, "field 'tvBtnTop'", TextView.class);
    tvBtnTopView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has finished
    // dispatching, so a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same handler, so the activity has to tell them apart
        // by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_bom, "field 'tvBtnBom' and method 'onViewClicked'");
    target.tvBtnBom = Utils.castView(view, R.id.tv_btn_bom, "field 'tvBtnBom'", TextView.class);
    tvBtnBomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views have no click handler, so the lookup and cast are done in one call and no
    // View is kept here.
    target.tvInfoTop = Utils.findRequiredViewAsType(source, R.id.tv_info_top, "field 'tvInfoTop'", TextView.class);
    target.tvInfoBom = Utils.findRequiredViewAsType(source, R.id.tv_info_bom, "field 'tvInfoBom'", TextView.class);
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.tvTipOne = Utils.findRequiredViewAsType(source, R.id.tv_tip_one, "field 'tvTipOne'", TextView.class);
    target.tvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tvTipTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_top, "field 'idcardTop' and method 'onViewClicked'");
    target.idcardTop = Utils.castView(view, R.id.idcard_top, "field 'idcardTop'", ImageView.class);
    idcardTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_bom, "field 'idcardBom' and method 'onViewClicked'");
    target.idcardBom = Utils.castView(view, R.id.idcard_bom, "field 'idcardBom'", ImageView.class);
    idcardBomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to, "field 'btnTo' and method 'onViewClicked'");
    target.btnTo = Utils.castView(view, R.id.btn_to, "field 'btnTo'", CustumBgTextView.class);
    btnToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UpLoadIdCardActivity target = this.target;
    // Clearing target first makes a repeat unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnTop = null;
    target.tvBtnBom = null;
    target.tvInfoTop = null;
    target.tvInfoBom = null;
    target.xab = null;
    target.tvTipOne = null;
    target.tvTipTwo = null;
    target.idcardTop = null;
    target.idcardBom = null;
    target.btnTo = null;

    // Detaching the listeners drops their references to the activity, held through the final
    // target parameter.
    tvBtnTopView.setOnClickListener(null);
    tvBtnTopView = null;
    tvBtnBomView.setOnClickListener(null);
    tvBtnBomView = null;
    idcardTopView.setOnClickListener(null);
    idcardTopView = null;
    idcardBomView.setOnClickListener(null);
    idcardBomView = null;
    btnToView.setOnClickListener(null);
    btnToView = null;
  }
}
