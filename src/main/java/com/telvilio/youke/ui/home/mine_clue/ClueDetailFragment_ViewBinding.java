/*
 * Binds a ClueDetailFragment's view fields to views found under a given root view, and sends
 * clicks on three of them to the fragment's onClick; unbind undoes both. The constructor looks up
 * each required id and casts it to the field's declared type, so a missing or wrongly typed view
 * fails at construction with a message naming the field. The three clickable views are also kept
 * in their own fields so that unbind can detach their listeners. unbind works only once: it clears
 * the target reference first, and a second call throws.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class ClueDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null to mark the bindings as cleared.
   */
  private ClueDetailFragment target;

  /**
   * Holds the tv_tel view so unbind can remove its click listener; the next two fields do the same
   * for iv_call_tel and ll_mobile.
   */
  private View view2131297183;

  private View view2131296595;

  private View view2131296705;

  /**
   * Runs on the UI thread; source must contain every id looked up below, or the lookup throws and
   * names the field it was filling.
   */
  @UiThread
  public ClueDetailFragment_ViewBinding(final ClueDetailFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each of the three views that need both a field and a click
    // listener.
    View view;
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvClueInfo = Utils.findRequiredViewAsType(source, R.id.tv_clue_info, "field 'mTvClueInfo'", TextView.class);
    target.mTvFirstLocation = Utils.findRequiredViewAsType(source, R.id.tv_first_location, "field 'mTvFirstLocation'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'mTvContractName'", TextView.class);
    target.mTvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'mTvMobilePhone'", TextView.class);
    // The view is found once as a plain View and then cast, so the same reference can be stored in
    // the field and also given a listener; the message names both the field and the method for the
    // error text.
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'onClick'");
    target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    view2131297183 = view;
    // The debouncing listener suppresses rapid repeat clicks; all three listeners call the same
    // target.onClick, so the fragment must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the constructor's final parameter, not the field that unbind clears; unbind removes
        // this listener instead.
        target.onClick(clickedView);
      }
    });
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_business, "field 'mTvMainBusiness'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mTvSale'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvMainProduct = Utils.findRequiredViewAsType(source, R.id.tv_main_product, "field 'mTvMainProduct'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_tel, "field 'mIvCallTel' and method 'onClick'");
    target.mIvCallTel = Utils.castView(view, R.id.iv_call_tel, "field 'mIvCallTel'", ImageView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'mTvPurchaseNum'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mobile, "field 'mLlMobile' and method 'onClick'");
    target.mLlMobile = Utils.castView(view, R.id.ll_mobile, "field 'mLlMobile'", LinearLayout.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound as a plain View with no cast, so any view type under line_mobile is accepted.
    target.mLineMobile = Utils.findRequiredView(source, R.id.line_mobile, "field 'mLineMobile'");
    target.mTvCreatePerson = Utils.findRequiredViewAsType(source, R.id.tv_create_person, "field 'mTvCreatePerson'", TextView.class);
  }

  /**
   * Copies target to a local so the field can be cleared before the bound fields are reset; a
   * second call finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClueDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer holds references into the view
    // hierarchy.
    target.mTvProductName = null;
    target.mTvClueInfo = null;
    target.mTvFirstLocation = null;
    target.mTvCompanyName = null;
    target.mTvContractName = null;
    target.mTvMobilePhone = null;
    target.mTvTel = null;
    target.mTvEmail = null;
    target.mTvMainBusiness = null;
    target.mTvRange = null;
    target.mTvLocation = null;
    target.mTvSale = null;
    target.mTvCreateTime = null;
    target.mTvMainProduct = null;
    target.mIvCallTel = null;
    target.mTvPurchaseNum = null;
    target.mTvEndTime = null;
    target.mLlMobile = null;
    target.mLineMobile = null;
    target.mTvCreatePerson = null;

    // Listeners are removed before the views are dropped, because each anonymous listener holds a
    // reference to the fragment.
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
  }
}
