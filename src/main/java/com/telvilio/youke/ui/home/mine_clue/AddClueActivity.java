/*
 * Collects the details of a new lead in a form and submits them through AddClueApi, closing the
 * screen once the server accepts them. Free-text fields are capped in length when the view is set
 * up. Industry, company size, register date and the two locations are chosen in bottom pickers
 * that are built on first use and kept for later taps. Industry and area lists are fetched from
 * the server on demand, and area data falls back to a bundled city.json asset. A successful save
 * posts MineClueEvent so other screens can refresh, then finishes the activity.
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
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.event.MineClueEvent;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AddClueApi;
import com.syvinor.util.Judge;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.StringUtil;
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

/**
 * Form activity whose picker selections are held in fields until addClue reads them. Network
 * callbacks hop back to the UI thread before touching views or those fields.
 */
public class AddClueActivity extends XBaseActivity {
    @BindView(R.id.ll_first_location)
    LinearLayout mLlFirstLocation;
    @BindView(R.id.tt_first_location)
    TextView mTtFirstLocation;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_product_name)
    EditText mEtProductName;
    @BindView(R.id.et_clue_remark)
    EditText mEtClueRemark;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.tv_choose_business)
    TextView mTvChooseBusiness;
    @BindView(R.id.ll_choose_key_business)
    LinearLayout mLlChooseKeyBusiness;
    @BindView(R.id.et_key_product)
    EditText mEtKeyProduct;
    @BindView(R.id.tv_choose_time)
    TextView mTvChooseTime;
    @BindView(R.id.ll_register_time)
    LinearLayout mLlRegisterTime;
    @BindView(R.id.tv_choose_size)
    TextView mTvChooseSize;
    @BindView(R.id.ll_choose_size)
    LinearLayout mLlChooseSize;
    @BindView(R.id.et_range)
    EditText mEtRange;
    @BindView(R.id.et_contract_name)
    EditText mEtContractName;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_url)
    EditText mEtUrl;
    @BindView(R.id.et_purchase)
    EditText mEtPurchase;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    /**
     * Province names in server order. Index i here matches index i in mCityStringList, so the
     * picker's first and second option indexes resolve together.
     */
    private List<String> mProvinceStringList;
    /**
     * One inner list per province, holding that province's city names. It is rebuilt in step with
     * mProvinceStringList and never filled on its own.
     */
    private List<List<String>> mCityStringList;
    private List<String> mIndustryStringList;
    private OptionsPickerView mLocationPicker;
    private OptionsPickerView mIndustryPickerView;
    private List<String> mPeopleSizeLists;
    private OptionsPickerView mPeopleSizePv;
    /**
     * Industry entries from the server. It stays null until a fetch succeeds, and while it is
     * empty each industry tap triggers a new fetch.
     */
    private List<AllIndustryBean.DataBean> mIndustryList;
    private TimePickerView mTimePickerView;
    private AddClueApi mAddClueApi;
    private AllIndustryBean mAllIndustryBean;
    /**
     * Province and city picked for the first-location row. They stay null until picked and are
     * sent as they are.
     */
    private String provinceName;
    private String cityName;
    /**
     * Province and city picked for the purchase-location row, filled by the same picker as
     * provinceName and cityName.
     */
    private String purchaseProvince;
    private String purchaseCity;

    /**
     * Starts this screen from the given activity with a plain explicit intent and no extras.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AddClueActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_clue;
    }

    @Override
    public void initView() {
        mXab.setTitle("添加线索");
        mXab.hasFinishBtn(this);
        // Flag read by the base activity; the empty @Subscribe method below exists so the activity
        // can be registered.
        isRegisteredEventBus = true;
        mAddClueApi = new AddClueApi(this);

        mEtProductName.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(30)});
        mEtClueRemark.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});

        mEtCompanyName.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(30)});
        mEtContractName.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(20)});
        mEtMobilePhone.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(11)});
        mEtPhone.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(15)});
        mEtEmail.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(30)});

        mEtKeyProduct.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mEtRange.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});

        mEtUrl.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mTtFirstLocation.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(50)});
    }

    @OnClick({R.id.ll_choose_key_business, R.id.ll_choose_size, R.id.btn_save, R.id.ll_register_time, R.id.ll_location, R.id.ll_first_location})
    public void onViewClicked(View view) {
        XKeyboardUtils.closeKeyboard(AddClueActivity.this);
        switch (view.getId()) {
            case R.id.ll_choose_key_business:
                // The dialog is opened before the branch. The cached path hides it at once, and
                // the fetch path hides it in its own callbacks.
                showProgressDialog();
                if (Judge.isEmpty(mIndustryList)) {
                    getAllIndustryData();
                } else {
                    hideProgressDialog();
                    showAllIndustryPicker();
                }

                break;
            case R.id.ll_choose_size:
                showPeopleSizePicker();
                break;
            case R.id.btn_save:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "save_new_leads_my");
                // addClue hides this dialog itself on every validation failure and in both server
                // callbacks.
                showProgressDialog();
                addClue();
                break;
            case R.id.ll_register_time:

                showTimePicker();

                break;
            case R.id.ll_first_location:
                // The location picker is shared by two rows. This flag is read when a selection is
                // made, so it must be set before the picker is shown.
                isFristLocation = true;
                showChooseLocation();
                break;
            case R.id.ll_location:
                isFristLocation = false;
                showChooseLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the company-size picker once with 17 fixed ranges. Later calls only show it again,
     * and the last selection stays in the wheel.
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
            mPeopleSizePv = new OptionsPickerBuilder(AddClueActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes mPeopleSizeLists directly; for example, index 2 gives
                    // "11-20人", which becomes the label that addClue later sends as numPerson.
                    String content = mPeopleSizeLists.get(options1);

                    mTvChooseSize.setText(content);
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                    TextView tv_finish = v.findViewById(R.id.tv_finish);
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData makes the picker call onOptionsSelect with the current
                            // wheel positions, so the label is written before the dialog closes.
                            // Cancel skips this step and keeps the old label.
                            mPeopleSizePv.returnData();
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                }
            })
                    .build();

            mPeopleSizePv.setPicker(mPeopleSizeLists);
        }
        mPeopleSizePv.show();
    }

    /**
     * Shows the industry picker. Callers make sure mIndustryList is non-empty first. Names are
     * copied once when the picker is built, so a later refetch does not change the options shown.
     */
    private void showAllIndustryPicker() {
        if (mIndustryPickerView == null) {
            mIndustryStringList = new ArrayList<>();

            for (int i = 0; i < mIndustryList.size(); i++) {
                mIndustryStringList.add(mIndustryList.get(i).getName());
            }
            mIndustryPickerView = new OptionsPickerBuilder(AddClueActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String content = mIndustryList.get(options1).getName();

                    // The id is stored even when the name is empty, and it becomes the industry_id
                    // that addClue sends.
                    industry_id = mIndustryList.get(options1).getIndustry_id() + "";
                    if (!Judge.isEmpty(content))
                        mTvChooseBusiness.setText(content);
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                    TextView tv_finish = v.findViewById(R.id.tv_finish);
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mIndustryPickerView.isShowing()) {
                                mIndustryPickerView.dismiss();
                            }

                        }
                    });
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIndustryPickerView.returnData();
                            if (mIndustryPickerView.isShowing()) {
                                mIndustryPickerView.dismiss();
                            }

                        }
                    });
                }
            })
                    .build();

        }
        mIndustryPickerView.setPicker(mIndustryStringList);
        mIndustryPickerView.show();

    }

    /**
     * Date picker limited to the range from the start date up to the moment it is first built,
     * with today selected at first. The range is fixed at build time and is not refreshed later.
     */
    private void showTimePicker() {
        if (mTimePickerView == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months count from zero, so month 1 here is February.
            startDate.set(2001, 1, 1);
            Calendar endDate = Calendar.getInstance();
            mTimePickerView = new TimePickerBuilder(AddClueActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formats the chosen date as year-month-day, for example 2015-03-09, which
                    // addClue sends as registerTime.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    //设置日期格式

                    String time = sdf.format(date);
                    mTvChooseTime.setText(time);

                }
            })
                    .setRangDate(startDate, endDate)
                    .build();
            mTimePickerView.setDate(endDate);
            mTimePickerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                }
            });
        }
        mTimePickerView.show();
    }


    /**
     * True when the current location pick belongs to the first-location row, and false for the
     * purchase-location row.
     */
    private boolean isFristLocation = false;


    /**
     * Builds the shared province/city picker once. Area data is loaded only while the name lists
     * are empty, so after the first successful fill each tap just shows the picker.
     */
    private void showChooseLocation() {
        if (mLocationPicker == null) {
            mProvinceStringList = new ArrayList<>();

            mCityStringList = new ArrayList<>();
            mLocationPicker = new OptionsPickerBuilder(AddClueActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Writes the pick only to the row chosen by isFristLocation. options2 is
                    // looked up inside the city list of the province at options1, for example
                    // province 3, city 0 gives mCityStringList.get(3).get(0).
                    if (isFristLocation) {
                        provinceName = mProvinceStringList.get(options1);
                        cityName = mCityStringList.get(options1).get(options2);
                        mTtFirstLocation.setText(mProvinceStringList.get(options1) + " " + mCityStringList.get(options1).get(options2));
                    } else {
                        purchaseProvince = mProvinceStringList.get(options1);
                        purchaseCity = mCityStringList.get(options1).get(options2);
                        mTvLocation.setText(mProvinceStringList.get(options1) + " " + mCityStringList.get(options1).get(options2));
                    }
                }
            }).build();
        }
        if (Judge.isEmpty(mProvinceStringList) || Judge.isEmpty(mCityStringList)) {
            mAddClueApi.getGetAllAreaData(new XCallBack() {
                @Override
                public void onOk(final Object data) {
                    AddClueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // Server data is used when it parses to a non-empty list. An empty or
                            // missing result switches to the bundled asset.
                            provinceCityBean = JSON.parseArray(data.toString(), ProvinceCityBean.class);
                            if (Judge.isEmpty(provinceCityBean)) {
                                String json = getJson("city.json", AddClueActivity.this.getBaseContext());
                                provinceCityBean = JSON.parseArray(json, ProvinceCityBean.class);
                            }
                            // Both lists are cleared and refilled together, so the province index
                            // and the city-list index stay aligned.
                            mProvinceStringList.clear();
                            mCityStringList.clear();
                            for (int i = 0; i < provinceCityBean.size(); i++) {
                                mProvinceStringList.add(provinceCityBean.get(i).getShortName());
                                List<String> cityStringList = new ArrayList<>();
                                for (int j = 0; j < provinceCityBean.get(i).getCityList().size(); j++) {
                                    cityStringList.add(provinceCityBean.get(i).getCityList().get(j).getShortName());
                                }
                                mCityStringList.add(cityStringList);
                            }

                            // setPicker runs only after the lists are filled, so the wheels never
                            // show a half-built list.
                            mLocationPicker.setPicker(mProvinceStringList, mCityStringList);
                            mLocationPicker.show();
                        }
                    });

                }

                @Override
                public void onError(final Object data) {
                    AddClueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // On a network error the bundled asset is the only source. The
                            // list-building steps match the success path.
                            String json = getJson("city.json", AddClueActivity.this.getBaseContext());
                            provinceCityBean = JSON.parseArray(json, ProvinceCityBean.class);
                            mProvinceStringList.clear();
                            mCityStringList.clear();

                            for (int i = 0; i < provinceCityBean.size(); i++) {
                                mProvinceStringList.add(provinceCityBean.get(i).getShortName());
                                List<String> cityStringList = new ArrayList<>();
                                for (int j = 0; j < provinceCityBean.get(i).getCityList().size(); j++) {
                                    cityStringList.add(provinceCityBean.get(i).getCityList().get(j).getShortName());
                                }
                                mCityStringList.add(cityStringList);
                            }

                            mLocationPicker.setPicker(mProvinceStringList, mCityStringList);
                            mLocationPicker.show();
                        }
                    });
                }
            });

        } else {
            mLocationPicker.show();
        }

    }

    /**
     * Last parsed province/city data, from the server or from the asset.
     */
    private List<ProvinceCityBean> provinceCityBean;

    /**
     * Fetches the industry list and opens the picker once it is stored. On any failure
     * mIndustryList keeps its old value, so the next tap tries the fetch again.
     */
    private void getAllIndustryData() {
        mAddClueApi.getMainIndustryData(new XCallBack() {
            @Override
            public void onOk(final Object data) {
                AddClueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        mAllIndustryBean = JSON.parseObject(data.toString(), AllIndustryBean.class);
                        // Either a missing object or an empty data list counts as a failure, and
                        // the picker is not shown.
                        if (Judge.isEmpty(mAllIndustryBean) || Judge.isEmpty(mAllIndustryBean.getData())) {
                            XToast.error("未知错误，请重试！");
                            return;
                        }
                        mIndustryList = mAllIndustryBean.getData();
                        showAllIndustryPicker();
                    }
                });

            }

            @Override
            public void onError(final Object data) {
                AddClueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgressDialog();
                        // Shows the server's message when one is present, and a generic retry
                        // message otherwise.
                        XToast.error(Judge.isEmpty(data) ? "未知错误，请重试！" : data.toString());
                    }


                });
            }
        });
    }


    /**
     * Id of the chosen industry as a string. It stays null until the industry picker returns a
     * value.
     */
    private String industry_id;

    /**
     * Reads every field after trimming, checks them in order, and stops at the first failure with
     * a toast. Contact and mobile number are required, the mobile number must pass the phone
     * format check, and email is checked only when it is not empty.
     */
    private void addClue() {
        String companyName = mEtCompanyName.getText().toString().trim();
        String industry = mEtKeyProduct.getText().toString().trim();
        String registerTime = mTvChooseTime.getText().toString().trim();
        String numPerson = mTvChooseSize.getText().toString().trim();
        String salesRegion = mEtRange.getText().toString().trim();
        String contact = mEtContractName.getText().toString().trim();
        String phoneNo = mEtMobilePhone.getText().toString().trim();
        String product = mEtProductName.getText().toString().trim();
        String companyWebsite = mEtUrl.getText().toString().trim();
        String purchaseRequirement = mEtPurchase.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String remarks = mEtClueRemark.getText().toString().trim();

        // Each early return also hides the dialog that onViewClicked opened before calling this
        // method.
        if (Judge.isEmpty(contact)) {
            XToast.error("请输入联系人！");
            hideProgressDialog();
            return;
        }
        if (Judge.isEmpty(phoneNo)) {
            XToast.error("请输入手机号！");
            hideProgressDialog();
            return;
        }
        if (!StringUtil.isPhone(phoneNo)) {
            XToast.error(getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
            hideProgressDialog();
            return;
        }
        // An empty email skips the format check, so the email field is optional.
        if (StringUtil.isNotNull(email)) {
            if (!StringUtil.isEmail(email)) {
                XToast.error("请输入正确的的邮箱或不输入");
                hideProgressDialog();
                return;
            }
        }


        // Picker labels are sent as displayed, and location and industry values the user never
        // picked go out as null. Argument order must match addClueData's parameter order, and the
        // ninth argument is always an empty string.
        mAddClueApi.addClueData(companyName, industry, registerTime, numPerson, salesRegion, contact, phoneNo, product, "", provinceName, cityName, companyWebsite, email, industry_id, phone, purchaseRequirement, remarks, purchaseProvince, purchaseCity, new XCallBack() {
            @Override
            public void onOk(Object data) {
                AddClueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        XToast.success("添加成功！");
                        // Tells other screens that a lead was added before this screen closes.
                        MineClueEvent.post();

                        finish();
                    }
                });
            }

            @Override
            public void onError(final Object data) {
                AddClueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();

                        // Shows whatever message the server returned as the error.
                        XToast.error(data.toString());
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineEventReceived(MineClueEvent event) {

    }

    /**
     * Reads an asset file into one string, joining lines without separators, which keeps JSON
     * valid. On an IOException it returns whatever was read, possibly an empty string.
     */
    private String getJson(String fileName, Context context) {

        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            // The try-with-resources block closes the reader and the asset stream, even when a
            // read fails.
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
