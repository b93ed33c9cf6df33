/*
 * Lets the user fill in or edit the company and contact details of one sales lead and send them to
 * the server in a single save request. On start it reads the lead id and an optional detail bean
 * from the launch Intent and copies the bean's values into the form. Click handlers open lazily
 * built pickers for company size, main industry, register date and two city locations; picker
 * results are written into text views and a few fields that submitData later reads. The location
 * picker is shared by two targets, and the isFirstLocation flag set just before it opens decides
 * which one a selection updates. After a successful save, one of two EventBus events is posted,
 * chosen by the launch mode, and the screen closes.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.AllIndustryBean;
import com.telvilio.youke.beans.MineClueDetailBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.event.ClueDetailRefreshEvent;
import com.telvilio.youke.event.MineClueEvent;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AllIndustryApi;
import com.ralrodor.network.CompleteInfoApi;
import com.syvinor.util.Judge;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XKeyboardUtils;
import com.syvinor.widget.XToast;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClueCompleteInfoActivity extends XBaseActivity {

    @BindView(R.id.et_product_name)
    EditText mEtProductName;
    @BindView(R.id.et_clue)
    EditText mEtClue;
    @BindView(R.id.et_purchase)
    EditText mEtPurchase;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_url)
    EditText mEtUrl;
    @BindView(R.id.et_contract_name)
    EditText mEtContractName;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_key_product)
    EditText mEtKeyProduct;
    @BindView(R.id.tv_choose_time)
    TextView mTvChooseTime;
    @BindView(R.id.tv_choose_size)
    TextView mTvChooseSize;
    @BindView(R.id.tv_main_business)
    TextView mTvMainBusiness;
    @BindView(R.id.et_range)
    EditText mEtRange;
    @BindView(R.id.ll_choose_size)
    LinearLayout mLlChooseSize;
    @BindView(R.id.ll_register_time)
    LinearLayout mLlRegisterTime;
    @BindView(R.id.ll_choose_key_business)
    LinearLayout mLlChooseKeyBusiness;
    @BindView(R.id.ll_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_first_location)
    TextView mTvFirstLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * Each picker stays null until its first use and is then reused, so option lists and layouts
     * are built at most once per activity instance.
     */
    private OptionsPickerView mPeopleSizePv, mIndustryPickerView, mChooseLocationPicker;
    /**
     * Backing lists for the size and industry pickers; a picker's selected index is looked up in
     * the matching list to get the label text.
     */
    private List<String> mPeopleSizeLists, mIndustryStringList;
    private TimePickerView mTimePickerView;

    private CompleteInfoApi mCompleteInfoApi;
    private AllIndustryApi mAllIndustryApi;
    /**
     * Industry data from the server, cached so that later taps on the industry row skip the
     * request.
     */
    private AllIndustryBean mAllIndustryBean;
    private List<AllIndustryBean.DataBean> mIndustryList;

    /**
     * Lead id from the launch Intent, passed unchanged to the save request.
     */
    private String id;
    private MineClueDetailBean mMineClueDetailBean;
    /**
     * True only when launched through openFromMyClue; it picks which refresh event is posted after
     * a successful save.
     */
    private boolean isFromMyClue = false;
    /**
     * Set by the click handler right before the shared location picker opens, so onOptionsSelect
     * knows whether to fill the company address or the purchase address.
     */
    private boolean isFirstLocation = false;

    /**
     * Launches the form for editing without the isFromMyClue extra, so a successful save posts
     * ClueDetailRefreshEvent.
     */
    public static void openForChange(Activity activity, String id,
                                     MineClueDetailBean mineClueDetailBean) {
        Intent intent = new Intent(activity, ClueCompleteInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mineClueDetailBean", mineClueDetailBean);
        activity.startActivity(intent);
    }

    /**
     * Same launch as openForChange, plus isFromMyClue=true, so a successful save posts
     * MineClueEvent instead.
     */
    public static void openFromMyClue(Activity activity, String id,
                                      MineClueDetailBean mineClueDetailBean) {
        Intent intent = new Intent(activity, ClueCompleteInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isFromMyClue", true);
        intent.putExtra("mineClueDetailBean", mineClueDetailBean);
        activity.startActivity(intent);
    }

    /**
     * Reads the launch mode, fills the form from the Intent, then creates the two API helpers used
     * by save and by the industry picker.
     */
    @Override
    public void initView() {
        mXab.setTitle("完善信息");
        mXab.hasFinishBtn(this);
        isRegisteredEventBus = true;
        isFromMyClue = getIntent().getBooleanExtra("isFromMyClue", false);
        receivedData();
        mCompleteInfoApi = new CompleteInfoApi(this);
        mAllIndustryApi = new AllIndustryApi(this);
    }

    /**
     * Copies the detail bean from the Intent extras into the form views; when no bean was passed,
     * every field keeps its layout default.
     */
    private void receivedData() {
        // Both launchers always put extras, so getExtras() is expected to be non-null here.
        id = getIntent().getExtras().getString("id");
        // The serializable extra is read and cast only when Judge.isEmpty does not report it
        // empty; otherwise mMineClueDetailBean stays null.
        if (!Judge.isEmpty(getIntent().getExtras().getSerializable("mineClueDetailBean"))) {
            mMineClueDetailBean = (MineClueDetailBean) getIntent().getExtras().getSerializable("mineClueDetailBean");
        }
        if (!Judge.isEmpty(mMineClueDetailBean)) {
            mEtProductName.setText(mMineClueDetailBean.getLead().getTitle());
            mEtClue.setText(mMineClueDetailBean.getLead().getRemark());
            mEtPurchase.setText(mMineClueDetailBean.getLead().getPurchaseNum());
            mEtCompanyName.setText(mMineClueDetailBean.getLead().getCompanyName());
            mEtContractName.setText(mMineClueDetailBean.getLead().getContactMan());
            mEtPhoneNum.setText(mMineClueDetailBean.getLead().getMobile());
            mEtTelePhone.setText(mMineClueDetailBean.getLead().getTelephone());
            mEtEmail.setText(mMineClueDetailBean.getLead().getEmail());
            mEtRange.setText(mMineClueDetailBean.getLead().getBusinessScope());
            mTvChooseSize.setText(mMineClueDetailBean.getLead().getCompanySize());
            mTvMainBusiness.setText(mMineClueDetailBean.getLead().getAreaName());
            if (!Judge.isEmpty(mMineClueDetailBean)) {
                // A register date of 0 is treated like a missing date, so the time view keeps its
                // layout text instead of showing a formatted epoch value.
                if (!Judge.isEmpty(mMineClueDetailBean.getLead().getRegisterDate()) && mMineClueDetailBean.getLead().getRegisterDate() != 0) {
                    mTvChooseTime.setText(XDateUtils.millis2String(mMineClueDetailBean.getLead().getRegisterDate(), "yyyy-MM-dd"));
                }
            }
            // Values that contain the text "null" anywhere are shown as blank, the same as an
            // empty value, so such server text never appears in the form.
            if (Judge.isEmpty(mMineClueDetailBean.getLead().getMainProducts()) || mMineClueDetailBean.getLead().getMainProducts().contains("null")) {
                mEtKeyProduct.setText("");
            } else {
                mEtKeyProduct.setText("" + mMineClueDetailBean.getLead().getMainProducts());
            }
            if (Judge.isEmpty(mMineClueDetailBean.getLead().getWebsite()) || mMineClueDetailBean.getLead().getWebsite().contains("null")) {
                mEtUrl.setText("");
            } else {
                mEtUrl.setText("" + mMineClueDetailBean.getLead().getWebsite());
            }
            // For the two location views, an absent value sets the "请选择" hint instead of text, so
            // the user sees a prompt to choose.
            if (Judge.isEmpty(mMineClueDetailBean.getLead().getPurchaseAddress()) || mMineClueDetailBean.getLead().getPurchaseAddress().contains("null")) {
                mTvLocation.setHint("请选择");
            } else {
                mTvLocation.setText("" + mMineClueDetailBean.getLead().getPurchaseAddress());
            }
            if (Judge.isEmpty(mMineClueDetailBean.getLead().getAddress()) || mMineClueDetailBean.getLead().getAddress().contains("null")) {
                mTvFirstLocation.setHint("请选择");
            } else {
                mTvFirstLocation.setText("" + mMineClueDetailBean.getLead().getAddress());
            }
            // source is also read by submitData to decide whether the mobile number is mandatory.
            source = mMineClueDetailBean.getLead().getSource();
            // The mobile row is visible for sources "1" and "3", but submitData requires a mobile
            // number only for source "1".
            if (source.equals("1") || source.equals("3")) {
                mLlMobile.setVisibility(View.VISIBLE);
            } else {
                mLlMobile.setVisibility(View.GONE);
            }
        }
    }

    private String source;
    @BindView(R.id.et_telephone)
    EditText mEtTelePhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;


    /**
     * Shared click handler for the save button, the three picker rows and both location views.
     */
    @OnClick({R.id.btn_save, R.id.ll_choose_key_business, R.id.ll_choose_size, R.id.ll_register_time,
            R.id.tv_first_location, R.id.tv_location})
    public void onViewClicked(View view) {
        // Closes the soft keyboard first so it does not cover the picker or the progress dialog.
        XKeyboardUtils.closeKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_save:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "lead_completeInfo_save");
                // The dialog shown here is hidden by submitData on every path: a failed validation
                // or either API callback.
                showProgressDialog();
                submitData();
                break;
            case R.id.ll_choose_size:
                showPeopleSizePicker();
                break;
            case R.id.ll_choose_key_business:
                // The dialog is shown before the cache check; with cached industries it is hidden
                // at once, otherwise getAllIndustryData hides it when the request finishes.
                showProgressDialog();
                if (!Judge.isEmpty(mIndustryList)) {
                    hideProgressDialog();
                    showAllIndustryPicker();
                } else {
                    getAllIndustryData();
                }
                break;
            case R.id.ll_register_time:
                showTimePicker();
                break;
            case R.id.tv_first_location:
                isFirstLocation = true;
                showChooseLoaction();
                break;
            case R.id.tv_location:
                isFirstLocation = false;
                showChooseLoaction();
                break;
            default:
                break;
        }
    }

    /**
     * The province, city and industry id are set only by picker selections, so they stay null when
     * the user never opens the matching picker, even if the form shows prefilled text.
     */
    private String provinceName;
    private String cityName;
    private String areaId;
    private String purchaseProvince;
    private String purchaseCity; //求购地址


    /**
     * Validates the form and sends every field in one completeClueInfo call; it assumes the caller
     * already showed the progress dialog.
     */
    private void submitData() {
        String companyName = mEtCompanyName.getText().toString().trim();
        String mainProducts = mEtKeyProduct.getText().toString().trim();
        // Register date and company size are sent as the text shown in their views: a "yyyy-MM-dd"
        // string and a size label such as "11-20人".
        String registerDate = mTvChooseTime.getText().toString().trim();
        String companySize = mTvChooseSize.getText().toString().trim();
        String businessScope = mEtRange.getText().toString().trim();
        String contactMan = mEtContractName.getText().toString().trim();
        String mobile = mEtPhoneNum.getText().toString().trim();

        String title = mEtProductName.getText().toString().trim();
        String remark = mEtClue.getText().toString().trim();

        String purchaseNum = mEtPurchase.getText().toString().trim();

        String email = mEtEmail.getText().toString().trim();
        String telephone = mEtTelePhone.getText().toString().trim();

        // A mobile number is mandatory only for source "1"; other sources skip this check.
        if (source.equals("1")) {
            if (Judge.isEmpty(mobile)) {
                hideProgressDialog();
                XToast.error("请输入手机号!");
                return;
            }
        }
        // A contact name is required for every source; on failure the dialog is hidden and nothing
        // is sent.
        if (Judge.isEmpty(contactMan)) {
            hideProgressDialog();
            XToast.error("请输入联系人!");
            return;
        }
        // The argument order must match completeClueInfo's parameter list, since most parameters
        // are plain Strings and a swap would still compile.
        mCompleteInfoApi.completeClueInfo(companyName, mainProducts, registerDate, companySize, businessScope,
                contactMan, mobile, title, id, provinceName, cityName, remark, purchaseNum,
                areaId, telephone, email, purchaseProvince, purchaseCity, new XCallBack() {
            @Override
            public void onOk(Object o) {
                // runOnUiThread moves the view and dialog updates onto the main thread, whichever
                // thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.success("保存成功!");
                        // Posts the event that matches the screen this form was opened from,
                        // before finish(), so that screen can reload the saved lead.
                        if (isFromMyClue) {
                            MineClueEvent.post();
                        } else {
                            ClueDetailRefreshEvent.post();
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onError(Object msg) {
                // The error text is shown as given; msg.toString() is called without a null check
                // here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.error(msg.toString());
                    }
                });
            }
        });
    }

    /**
     * Builds the company size picker on first use from 17 fixed labels, then shows it.
     */
    private void showPeopleSizePicker() {
        if (mPeopleSizePv == null) {
            mPeopleSizeLists = new ArrayList<>();
            mPeopleSizeLists.add("少于5人");
            mPeopleSizeLists.add("5-10人");
            mPeopleSizeLists.add("11-20人");
            mPeopleSizeLists.add("21-30人");
            mPeopleSizeLists.add("31-40人");
            mPeopleSizeLists.add("41-50人");
            mPeopleSizeLists.add("51-60人");
            mPeopleSizeLists.add("61-70人");
            mPeopleSizeLists.add("71-80人");
            mPeopleSizeLists.add("81-90人");
            mPeopleSizeLists.add("91-100人");
            mPeopleSizeLists.add("101-200人");
            mPeopleSizeLists.add("201-300人");
            mPeopleSizeLists.add("301-400人");
            mPeopleSizeLists.add("401-500人");
            mPeopleSizeLists.add("501-1000人");
            mPeopleSizeLists.add("1000人以上");
            // The selected index options1 maps straight into mPeopleSizeLists; for example, index
            // 2 writes "11-20人" into the size view.
            mPeopleSizePv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String times = mPeopleSizeLists.get(options1);
                    mTvChooseSize.setText(times);
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    // The custom layout replaces the picker's default buttons, so cancel and
                    // finish are wired here by hand.
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only dismisses, so the select listener never runs and the
                            // size view keeps its previous text.
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // returnData passes the current wheel position to the select listener;
                            // it runs before dismiss so the choice is applied as the picker
                            // closes.
                            mPeopleSizePv.returnData();
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                }
            }).build();
            mPeopleSizePv.setPicker(mPeopleSizeLists);
        }
        mPeopleSizePv.show();
    }

    /**
     * Shows the industry picker; it needs mIndustryList to be filled already, either from the
     * cache or from getAllIndustryData.
     */
    private void showAllIndustryPicker() {
        // The name list is built from the industry list only on the first call; later calls reuse
        // it.
        if (mIndustryPickerView == null) {
            mIndustryStringList = new ArrayList<>();
            for (int i = 0; i < mIndustryList.size(); i++) {
                mIndustryStringList.add(mIndustryList.get(i).getName());
            }
            mIndustryPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String words = mIndustryList.get(options1).getName();
                    // The chosen industry's id is stored in areaId and sent with the save request,
                    // while the view shows only the name.
                    areaId = mIndustryList.get(options1).getIndustry_id();
                    // The view keeps its old text if the chosen industry has an empty name, but
                    // areaId has already been updated.
                    if (!Judge.isEmpty(words)) {
                        mTvMainBusiness.setText(words);
                    }
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mIndustryPickerView.isShowing()) {
                                mIndustryPickerView.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIndustryPickerView.returnData();
                            if (mIndustryPickerView.isShowing()) {
                                mIndustryPickerView.dismiss();
                            }
                        }
                    });
                }
            }).build();
        }
        // setPicker runs on every show, unlike the size picker, which sets its list only once when
        // it is built.
        mIndustryPickerView.setPicker(mIndustryStringList);
        mIndustryPickerView.show();

    }

    /**
     * Builds a date picker on first use, limited to the range from a fixed start date to the
     * moment it is built.
     */
    private void showTimePicker() {
        if (mTimePickerView == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so the middle argument 1 selects the second month of
            // that year.
            startDate.set(2001, 1, 1);
            // The end of the range is the current time when the picker is first built; later reuse
            // keeps that same limit.
            Calendar endDate = Calendar.getInstance();
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Uses the same "yyyy-MM-dd" pattern as the prefilled date, so the saved
                    // string has one format whether it was picked or loaded.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString = formatter.format(date);
                    mTvChooseTime.setText(dateString);
                }
            }).setRangDate(startDate, endDate)
                    .build();
            mTimePickerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {

                }
            });
        }
        mTimePickerView.show();
    }

    /**
     * Fetches the industry list, caches it in mIndustryList and opens the picker; the progress
     * dialog shown by the click handler is hidden in both callbacks.
     */
    private void getAllIndustryData() {
        mAllIndustryApi.getMainIndustryData(new XCallBack() {
            @Override
            public void onOk(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        mAllIndustryBean = JSON.parseObject(o.toString(), AllIndustryBean.class);
                        // The picker opens only when the parsed bean and its data list are both
                        // non-empty, so showAllIndustryPicker never iterates a null list from this
                        // path.
                        if (!Judge.isEmpty(mAllIndustryBean) && !Judge.isEmpty(mAllIndustryBean.getData())) {
                            mIndustryList = mAllIndustryBean.getData();
                            showAllIndustryPicker();
                        } else {
                            XToast.error("未知错误，请重试！");
                        }
                    }
                });
            }

            @Override
            public void onError(Object msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // Falls back to a generic retry message when the error object is empty.
                        XToast.error(Judge.isEmpty(msg) ? "未知错误，请重试！" : msg.toString());
                    }
                });
            }
        });
    }


    /**
     * Builds a two-level province and city picker from the bundled asset on first use; the same
     * instance serves both location views.
     */
    private void showChooseLoaction() {
        if (mChooseLocationPicker == null) {
            // Reads and parses the asset only once, because the finished picker is cached in
            // mChooseLocationPicker.
            String jsonStr = getJson("city.json", getBaseContext());
            List<ProvinceCityBean> provinceCityBeans = JSON.parseArray(jsonStr, ProvinceCityBean.class);

            List<String> provinceList = new ArrayList<>();
            List<List<String>> cityList = new ArrayList<>();

            // cityList is kept index-aligned with provinceList: entry i holds the city names of
            // province i, which is the shape the two-level picker needs.
            for (int i = 0; i < provinceCityBeans.size(); i++) {
                provinceList.add(provinceCityBeans.get(i).getShortName());
                List<String> tempCity = new ArrayList<>();
                for (int j = 0; j < provinceCityBeans.get(i).getCityList().size(); j++) {
                    tempCity.add(provinceCityBeans.get(i).getCityList().get(j).getShortName());
                }
                cityList.add(tempCity);
            }

            mChooseLocationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options2 indexes within the city list of province options1; for example,
                    // options1=2 and options2=0 give the first city of the third province.
                    if (isFirstLocation) {
                        provinceName = provinceList.get(options1);
                        cityName = cityList.get(options1).get(options2);
                        // The displayed text joins province and city with no separator, while the
                        // two names are stored apart for the request.
                        mTvFirstLocation.setText("" + provinceList.get(options1) + cityList.get(options1).get(options2));
                    } else {
                        purchaseProvince = provinceList.get(options1);
                        purchaseCity = cityList.get(options1).get(options2);
                        mTvLocation.setText("" + provinceList.get(options1) + cityList.get(options1).get(options2));
                    }
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mChooseLocationPicker.isShowing()) {
                                mChooseLocationPicker.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // As in the other pickers, returnData applies the selection to the
                            // target chosen by isFirstLocation before the picker closes.
                            mChooseLocationPicker.returnData();
                            if (mChooseLocationPicker.isShowing()) {
                                mChooseLocationPicker.dismiss();
                            }
                        }
                    });
                }
            }).build();
            // Passing both lists makes the second wheel show the cities of the province selected
            // on the first wheel.
            mChooseLocationPicker.setPicker(provinceList, cityList);
        }
        mChooseLocationPicker.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplelteSuccess(ClueDetailRefreshEvent event) {
    }


    /**
     * Returns the asset's lines joined without line breaks, which leaves JSON content valid
     * because line breaks there are only whitespace.
     */
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine drops each line terminator, so lines are appended back to back.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On a read error the exception is only printed, and the method returns whatever was
            // read so far, possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_clue_info;
    }
}
