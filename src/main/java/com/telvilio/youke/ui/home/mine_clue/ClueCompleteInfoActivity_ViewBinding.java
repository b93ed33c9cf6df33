/*
 * Binds the fields of a ClueCompleteInfoActivity to views looked up by id in a given source view,
 * and routes clicks on six of those views to the activity's single onViewClicked method through
 * debouncing listeners. The constructor does all lookups at once and fails with an exception that
 * names the field if any required view is missing or has the wrong type. References to the six
 * clickable views are kept so that unbind can detach their listeners later. unbind is meant to run
 * once: it nulls every bound field and throws on a second call.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class ClueCompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that to detect a repeated call.
   */
  private ClueCompleteInfoActivity target;

  /**
   * Keeps the clickable ll_choose_size view so unbind can remove its listener. The five view
   * fields below do the same for their own clickable views.
   */
  private View view2131296682;

  private View view2131296680;

  private View view2131296714;

  private View view2131297113;

  private View view2131296348;

  private View view2131297089;

  /**
   * Must run on the UI thread because it installs click listeners on views. Each lookup throws if
   * its id is absent from source, so a layout without one of these ids cannot be bound at all.
   */
  @UiThread
  public ClueCompleteInfoActivity_ViewBinding(final ClueCompleteInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so each one can be stored in a field and
    // also get a listener.
    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_complete_info, "field 'mXab'", XActionBar.class);
    target.mEtProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'mEtProductName'", EditText.class);
    target.mEtClue = Utils.findRequiredViewAsType(source, R.id.et_clue, "field 'mEtClue'", EditText.class);
    target.mEtPurchase = Utils.findRequiredViewAsType(source, R.id.et_purchase, "field 'mEtPurchase'", EditText.class);
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'mEtContractName'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtTelePhone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'mEtTelePhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvChooseSize = Utils.findRequiredViewAsType(source, R.id.tv_choose_size, "field 'mTvChooseSize'", TextView.class);
    // The view is looked up untyped and then cast, so the same instance can be assigned to the
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_size, "field 'mLlChooseSize' and method 'onViewClicked'");
    target.mLlChooseSize = Utils.castView(view, R.id.ll_choose_size, "field 'mLlChooseSize'", LinearLayout.class);
    view2131296682 = view;
    // The debouncing listener drops clicks that arrive before ButterKnife re-enables clicking on
    // the main thread, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the activity must tell them apart by the id
        // of the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mTvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_business, "field 'mTvMainBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness' and method 'onViewClicked'");
    target.mLlChooseKeyBusiness = Utils.castView(view, R.id.ll_choose_key_business, "field 'mLlChooseKeyBusiness'", LinearLayout.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_register_time, "field 'mLlRegisterTime' and method 'onViewClicked'");
    target.mLlRegisterTime = Utils.castView(view, R.id.ll_register_time, "field 'mLlRegisterTime'", LinearLayout.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtKeyProduct = Utils.findRequiredViewAsType(source, R.id.et_key_product, "field 'mEtKeyProduct'", EditText.class);
    target.mEtUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'mEtRange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_first_location, "field 'mTvFirstLocation' and method 'onViewClicked'");
    target.mTvFirstLocation = Utils.castView(view, R.id.tv_first_location, "field 'mTvFirstLocation'", TextView.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlMobile is bound without a listener, so unbind has nothing to detach for it.
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'mLlMobile'", LinearLayout.class);
  }

  /**
   * The target is read into a local and the field is cleared before any other work, so a second
   * call finds null and throws instead of clearing twice. Subclasses that override this must call
   * super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClueCompleteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtProductName = null;
    target.mEtClue = null;
    target.mEtPurchase = null;
    target.mEtCompanyName = null;
    target.mEtContractName = null;
    target.mEtPhoneNum = null;
    target.mEtTelePhone = null;
    target.mEtEmail = null;
    target.mTvChooseSize = null;
    target.mLlChooseSize = null;
    target.mTvMainBusiness = null;
    target.mLlChooseKeyBusiness = null;
    target.mTvChooseTime = null;
    target.mLlRegisterTime = null;
    target.mEtKeyProduct = null;
    target.mEtUrl = null;
    target.mTvLocation = null;
    target.mBtnSave = null;
    target.mEtRange = null;
    target.mTvFirstLocation = null;
    target.mLlMobile = null;

    // Detaching each listener drops the anonymous listener that captures the target, so the views
    // no longer reach the activity after unbind.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
