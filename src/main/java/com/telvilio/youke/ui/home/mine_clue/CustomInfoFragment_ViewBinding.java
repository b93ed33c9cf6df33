/*
 * Binds a customer-info fragment's text views to views in its inflated layout, and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id inside the given root view and stores it in a field of the fragment. unbind() nulls those
 * fields and drops the fragment reference. The target field is the shared state: it is non-null
 * from construction until the first unbind() and null afterwards, so each binding can be unbound
 * only once.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class CustomInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; nulled by unbind() to mark the binding as released.
   */
  private CustomInfoFragment target;

  /**
   * Runs on the main thread once the layout exists, since every id below must resolve inside
   * source.
   */
  @UiThread
  public CustomInfoFragment_ViewBinding(CustomInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not a TextView, so a layout lacking any of these seventeen views fails here rather than
    // later through a null field.
    target.mTvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'mTvCustomName'", TextView.class);
    target.mTvCustomLevel = Utils.findRequiredViewAsType(source, R.id.tv_custom_level, "field 'mTvCustomLevel'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mTvCompanySize = Utils.findRequiredViewAsType(source, R.id.tv_company_size, "field 'mTvCompanySize'", TextView.class);
    target.mTvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_business, "field 'mTvMainBusiness'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.mTvMainProduce = Utils.findRequiredViewAsType(source, R.id.tv_main_produce, "field 'mTvMainProduce'", TextView.class);
    target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTvUrl'", TextView.class);
    target.mTvLoaction = Utils.findRequiredViewAsType(source, R.id.tv_loaction, "field 'mTvLoaction'", TextView.class);
    target.mTvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'mTvFax'", TextView.class);
    target.mTvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'mTvPostcode'", TextView.class);
    target.mTvReamke = Utils.findRequiredViewAsType(source, R.id.tv_reamke, "field 'mTvReamke'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvCreatePerson = Utils.findRequiredViewAsType(source, R.id.tv_create_person, "field 'mTvCreatePerson'", TextView.class);
    target.mTvUpdatePerson = Utils.findRequiredViewAsType(source, R.id.tv_update_person, "field 'mTvUpdatePerson'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomInfoFragment target = this.target;
    // A second unbind() call reaches this line because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the fragment even though the field-nulling
    // below continues through the local copy.
    this.target = null;

    // Dropping the view references lets the discarded view hierarchy be garbage-collected while
    // the fragment object may still live on.
    target.mTvCustomName = null;
    target.mTvCustomLevel = null;
    target.mTvSource = null;
    target.mTvCompanySize = null;
    target.mTvMainBusiness = null;
    target.mTvRegisterTime = null;
    target.mTvMainProduce = null;
    target.mTvUrl = null;
    target.mTvLoaction = null;
    target.mTvFax = null;
    target.mTvPostcode = null;
    target.mTvReamke = null;
    target.mTvCreateTime = null;
    target.mTvEndTime = null;
    target.mTvCreatePerson = null;
    target.mTvUpdatePerson = null;
    target.mTvRange = null;
  }
}
