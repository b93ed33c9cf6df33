/*
 * Screen for adding a contact to a customer or editing an existing contact; the extra that started
 * it decides which. open passes a customer id and leaves the form blank. openForChange passes a
 * LinkmanListBean, and initView then sets isChange, fills the form from the bean and, for source
 * "2", hides the mobile row. Tapping save shows a progress dialog, and submitData reads and checks
 * the form, then calls changeContract or addContract on AddContractApi. Both callbacks switch to
 * the UI thread and hide the dialog; on success they post two events and close the screen. The
 * date row opens a date picker, built on first use, that writes yyyy-MM-dd into the birthday text.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.telvilio.youke.event.CustomerAddContractEvent;
import com.telvilio.youke.event.CustomerListRefreshEvent;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AddContractApi;
import com.syvinor.util.Judge;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XKeyboardUtils;
import com.syvinor.widget.XToast;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加联系人
 */
public class AddContractActivity extends XBaseActivity {
    @BindView(R.id.xab_complete_info)
    XActionBar mXab;
    /**
     * Declared as a TextView although the id names an edit field; only getText, setText and
     * setFilters are used on it.
     */
    @BindView(R.id.et_contract_name)
    TextView mEtContractName;
    @BindView(R.id.rb_yes)
    RadioButton mRbYes;
    @BindView(R.id.rb_no)
    RadioButton mRbNo;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_choose_size)
    TextView mTvChooseSize;
    @BindView(R.id.ll_choose_size)
    LinearLayout mLlChooseSize;
    @BindView(R.id.ll_choose_key_business)
    LinearLayout mLlChooseKeyBusiness;
    @BindView(R.id.et_remake)
    EditText mEtRemake;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_wechat_num)
    EditText mEtWechatNum;
    @BindView(R.id.et_below_department)
    EditText mEtBelowDepartment;
    @BindView(R.id.et_post)
    EditText mEtPost;
    /**
     * Built on first use by showTimePicker and reused for every later tap.
     */
    private TimePickerView mTimePickerView;
    /**
     * True only when the bean extra is present; selects changeContract over addContract in
     * submitData.
     */
    private boolean isChange = false;
    /**
     * Filled from the form by submitData just before each request. sex and iskey are assigned only
     * when one of their radio buttons is checked, so otherwise they keep their previous value,
     * which starts as null. cusId comes from the extra that open sets.
     */
    String name, position, mobile, telephone, wxNum, deptname, sex, iskey, birthday, email, cusId, comment;
    private CustomerDetailBean.LinkmanListBean linkmanListBean;
    /**
     * Contact id as text, made by getId() + "", so id 42 becomes "42"; passed to changeContract.
     */
    private String id;
    /**
     * Contact source from the bean; "2" hides the mobile row and makes the mobile number optional.
     * It stays null in add mode, which submitData's ("2").equals(source) handles.
     */
    private String source;
    @BindView(R.id.line_phone)
    View mLinePhone;
    @BindView(R.id.ll_mobile)
    LinearLayout mLlMobile;
    private AddContractApi mAddContractApi;


    /**
     * Starts the screen in add mode; initView reads the customer id back into cusId.
     */
    public static void open(Activity activity, String customerId) {
        Intent intent = new Intent(activity, AddContractActivity.class);
        intent.putExtra("cusId", customerId);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen in edit mode; the bean travels as a Serializable extra, and cusId stays
     * null because changeContract uses the contact id instead.
     */
    public static void openForChange(Activity activity, CustomerDetailBean.LinkmanListBean linkmanListBean) {
        Intent intent = new Intent(activity, AddContractActivity.class);
        intent.putExtra("linkmanListBean", linkmanListBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contract;
    }

    @Override
    public void initView() {
        isRegisteredEventBus = true;
        cusId = getIntent().getStringExtra("cusId");
        // The presence of the bean extra, not of cusId, decides between edit and add mode.
        if (!Judge.isEmpty(getIntent().getSerializableExtra("linkmanListBean"))) {
            linkmanListBean = (CustomerDetailBean.LinkmanListBean) getIntent().getSerializableExtra("linkmanListBean");
            isChange = true;
            id = linkmanListBean.getId() + "";
            mXab.setTitle("修改联系人");
            source = linkmanListBean.getSource();
            // Source "2" hides the mobile field and its divider; any other value shows them.
            if (source.equals("2")) {
                mLinePhone.setVisibility(View.GONE);
                mLlMobile.setVisibility(View.GONE);
            } else {
                mLinePhone.setVisibility(View.VISIBLE);
                mLlMobile.setVisibility(View.VISIBLE);
            }
            initReceivdData();
        } else {
            isChange = false;
            mXab.setTitle("添加联系人");
        }
        mXab.hasFinishBtn(this);
        mAddContractApi = new AddContractApi(this);
        // Length caps are 20 for name, WeChat and department, 10 for post, 11 for mobile, 15 for
        // landline, 30 for email and 100 for the remark. setFilters replaces any filters the
        // layout had set.
        mEtContractName.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(20)});
        mEtPost.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(10)});
        mEtMobilePhone.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(11)});
        mEtPhone.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(15)});
        mEtWechatNum.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(20)});
        mEtBelowDepartment.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(20)});
        mEtEmail.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(30)});
        mEtRemake.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
    }

    /**
     * Copies the bean into the form and turns empty values into empty text. Sex "2" checks the
     * girl button and any other non-empty value checks the boy button; iskey "0" checks yes and
     * anything else checks no, matching the codes submitData writes back. An empty sex or iskey
     * leaves both of its buttons as the layout set them.
     */
    private void initReceivdData() {
        mEtContractName.setText(Judge.isEmpty(linkmanListBean.getName()) ? "" : linkmanListBean.getName());
        mEtPost.setText(Judge.isEmpty(linkmanListBean.getPosition()) ? "" : linkmanListBean.getPosition());
        mEtMobilePhone.setText(Judge.isEmpty(linkmanListBean.getMobile()) ? "" : linkmanListBean.getMobile());
        mEtPhone.setText(Judge.isEmpty(linkmanListBean.getTelephone()) ? "" : linkmanListBean.getTelephone());
        mEtWechatNum.setText(Judge.isEmpty(linkmanListBean.getWxNum()) ? "" : linkmanListBean.getWxNum());
        if (!Judge.isEmpty(linkmanListBean.getSex())) {
            if (linkmanListBean.getSex().equals("2")) {
                mRbGirl.setChecked(true);
            } else {
                mRbBoy.setChecked(true);
            }
        }
        mTvChooseSize.setText(Judge.isEmpty(linkmanListBean.getBirthdayStr()) ? "" : linkmanListBean.getBirthdayStr());
        if (!Judge.isEmpty(linkmanListBean.getIskey())) {
            if (linkmanListBean.getIskey().equals("0")) {
                mRbYes.setChecked(true);
            } else {
                mRbNo.setChecked(true);
            }
        }
        mEtBelowDepartment.setText(Judge.isEmpty(linkmanListBean.getDeptname()) ? "" : linkmanListBean.getDeptname());
        mEtEmail.setText(Judge.isEmpty(linkmanListBean.getEmail()) ? "" : linkmanListBean.getEmail());
        mEtRemake.setText(Judge.isEmpty(linkmanListBean.getComment()) ? "" : linkmanListBean.getComment());
    }

    //  提交数据
    private void submitData() {
        name = mEtContractName.getText().toString().trim();
        position = mEtPost.getText().toString().trim();
        mobile = mEtMobilePhone.getText().toString().trim();
        telephone = mEtPhone.getText().toString().trim();
        wxNum = mEtWechatNum.getText().toString().trim();
        if (mRbBoy.isChecked()) {
            sex = "1";
        }
        if (mRbGirl.isChecked()) {
            sex = "2";
        }
        birthday = mTvChooseSize.getText().toString().trim();
        if (mRbYes.isChecked()) {
            iskey = "0";
        }
        if (mRbNo.isChecked()) {
            iskey = "1";
        }
        deptname = mEtBelowDepartment.getText().toString().trim();
        comment = mEtRemake.getText().toString().trim();
        email = mEtEmail.getText().toString().trim();
        // Each failed check hides the dialog that onClick showed before returning, because no
        // request will follow to hide it.
        if (Judge.isEmpty(name)) {
            XToast.error("联系人不能为空！");
            hideProgressDialog();
            return;
        }
       // Mobile is required unless source is "2", the case in which the mobile row is hidden.
       if(!("2").equals(source) && Judge.isEmpty(mobile)){
            XToast.error("手机号不能为空！");
            hideProgressDialog();
            return;
        }
        // A mobile number that was entered is still validated even when the field is optional.
        if(!Judge.isEmpty(mobile) && !StringUtil.isPhone(mobile)){
            XToast.error(getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
            hideProgressDialog();
            return;
        }
        // Email is optional; only a non-empty value has to pass the address check.
        if (StringUtil.isNotNull(email)) {
            //邮箱
            if (!StringUtil.isEmail(email)) {
                XToast.error("请输入正确的的邮箱或不输入");
                hideProgressDialog();
                return;
            }
        }


        // Both calls take the same arguments in the same order, except that changeContract takes
        // the contact id where addContract takes cusId.
        if (isChange) {
            mAddContractApi.changeContract(name, position, mobile, telephone, wxNum, sex, iskey, deptname, birthday, email, id, comment, new XCallBack() {
                @Override
                public void onOk(Object o) {
                    // Hops to the UI thread before touching the dialog, toasts or finish, so this
                    // code does not depend on which thread the API calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            if (isChange) {
                                XToast.success("修改成功！");
                            } else {
                                XToast.success("添加成功！");
                            }
                            // Posts both events for subscribers elsewhere before closing the
                            // screen.
                            CustomerAddContractEvent.post();
                            CustomerListRefreshEvent.post();
                            AddContractActivity.this.finish();
                        }
                    });
                }


                @Override
                public void onError(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // The error object is shown to the user through its toString.
                            XToast.error(o.toString());
                        }
                    });
                }
            });
        } else {
            mAddContractApi.addContract(name, position, mobile, telephone, wxNum, sex, iskey, deptname, birthday, email, cusId, comment, new XCallBack() {
                @Override
                public void onOk(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            XToast.success("添加成功！");
                            CustomerAddContractEvent.post();
                            CustomerListRefreshEvent.post();
                            AddContractActivity.this.finish();
                        }
                    });
                }


                @Override
                public void onError(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            XToast.error(o.toString());
                        }
                    });
                }
            });
        }

    }

    /**
     * Calendar.set(1950, 1, 1) means 1 February 1950, since months count from 0; the range ends at
     * the moment the picker is first built, and only the year, month and day columns are shown.
     */
    private void showTimePicker() {
        if (mTimePickerView == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1950, 1, 1);
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mTvChooseSize.setText(XDateUtils.format(date, "yyyy-MM-dd"));
                }
            }).setRangDate(startDate, Calendar.getInstance())
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
        }
        // Shows the same picker instance each time, so the end of its range stays at the time of
        // the first open.
        mTimePickerView.show();
    }

    @OnClick({R.id.btn_save, R.id.ll_choose_size})
    public void onClick(View view) {
        // Closes the keyboard first so it does not cover the progress dialog or the picker.
        XKeyboardUtils.closeKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_save:
                // Counts the analytics event on every save tap, before validation, so taps that
                // fail the checks are counted too.
                MobclickAgent.onEvent(YouKeApplication.getContext(), "save_contractMan_action_customer");
                // Shows the dialog before submitData, which hides it on every path: each
                // validation failure and both callbacks.
                showProgressDialog();
                submitData();
                break;
            case R.id.ll_choose_size:
                showTimePicker();
                break;
        }
    }

    /**
     * Runs on the main thread for each CustomerAddContractEvent, including the one this screen
     * posts after saving; the body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerContractSuccess(CustomerAddContractEvent event) {
    }
}
