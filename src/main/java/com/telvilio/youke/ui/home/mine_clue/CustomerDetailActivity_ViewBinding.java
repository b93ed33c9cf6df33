/*
 * Binds the customer-detail screen of a CustomerDetailActivity. Header texts, a tab strip with a
 * ViewPager, a RecyclerView and five tappable views are looked up in a source view and written
 * into the activity's fields. All five click handlers call the activity's single onViewClicked, so
 * that method has to branch on the clicked view's id. unbind clears the activity's fields and then
 * detaches the five listeners; it may be called only once.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CustomerDetailActivity target;

  /**
   * These five fields keep the clickable views so that their listeners can be removed in unbind.
   */
  private View moreVipSetView;

  private View completeInfoView;

  private View addFollowView;

  private View moreOperationView;

  private View addContractView;

  /**
   * An id absent from source, or bound to a view of a different class, makes the lookup throw with
   * the quoted field name in the message. Runs on the UI thread.
   */
  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_custom_detail, "field 'mXab'", XActionBar.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCustomLevel = Utils.findRequiredViewAsType(source, R.id.tv_custom_level, "field 'mTvCustomLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_vip_set, "field 'mIvMoreVipSet' and method 'onViewClicked'");
    target.mIvMoreVipSet = Utils.castView(view, R.id.iv_more_vip_set, "field 'mIvMoreVipSet'", ImageView.class);
    moreVipSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    // iv_state is taken as a TextView, so the layout element with that id must be a TextView or a
    // subclass of it.
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", TextView.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mXvp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mXvp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_complete_info, "field 'mLlCompleteInfo' and method 'onViewClicked'");
    target.mLlCompleteInfo = Utils.castView(view, R.id.ll_complete_info, "field 'mLlCompleteInfo'", LinearLayout.class);
    completeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ll_add_follow row is stored in the field mLlTurnCustom, and the activity reaches this
    // row only through that name.
    view = Utils.findRequiredView(source, R.id.ll_add_follow, "field 'mLlTurnCustom' and method 'onViewClicked'");
    target.mLlTurnCustom = Utils.castView(view, R.id.ll_add_follow, "field 'mLlTurnCustom'", LinearLayout.class);
    addFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_operation, "field 'mLlMoreOperation' and method 'onViewClicked'");
    target.mLlMoreOperation = Utils.castView(view, R.id.ll_more_operation, "field 'mLlMoreOperation'", LinearLayout.class);
    moreOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_contract, "field 'mLlAddContract' and method 'onViewClicked'");
    target.mLlAddContract = Utils.castView(view, R.id.ll_add_contract, "field 'mLlAddContract'", LinearLayout.class);
    addContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRv is bound from rv_phone after all listeners are set. Unlike the clickable views above, it
    // gets no click handler here.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mTvCompanyName = null;
    target.mTvCustomLevel = null;
    target.mIvMoreVipSet = null;
    target.mTvLocation = null;
    target.mTvBusiness = null;
    target.mIvState = null;
    target.mStl = null;
    target.mXvp = null;
    target.mLlCompleteInfo = null;
    target.mLlTurnCustom = null;
    target.mLlMoreOperation = null;
    target.mLlAddContract = null;
    target.mRv = null;

    // Removing each listener drops the reference that the anonymous class holds to the activity
    // parameter. Nulling the target field alone would not release it.
    moreVipSetView.setOnClickListener(null);
    moreVipSetView = null;
    completeInfoView.setOnClickListener(null);
    completeInfoView = null;
    addFollowView.setOnClickListener(null);
    addFollowView = null;
    moreOperationView.setOnClickListener(null);
    moreOperationView = null;
    addContractView.setOnClickListener(null);
    addContractView = null;
  }
}
