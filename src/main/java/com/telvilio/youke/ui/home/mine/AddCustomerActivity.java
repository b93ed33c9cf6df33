/*
 * Collects a new customer's details on one screen and submits them through AddCustomerApi. Tapping
 * a row opens one of five bottom pickers (level, industry, location, company size, register date);
 * each picker is built on first use, kept in a field and reused, and its selection is written into
 * a TextView or a field. On save, the name is checked, the level label is mapped to a numeric
 * code, and every TextView/EditText value plus the fields set by the pickers is sent in one
 * addCustomer call. The industry list comes from the server and is fetched only while it is still
 * empty, while the province/city tree is parsed from the bundled city.json asset. Network
 * callbacks hop back to the UI thread before touching views, and a successful save posts
 * CustomerListRefreshEvent and closes the screen.
 */
package com.telvilio.youke.ui.home.mine;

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
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.AllIndustryBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.event.CustomerListRefreshEvent;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AddCustomerApi;
import com.syvinor.util.Judge;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XKeyboardUtils;
import com.syvinor.widget.XToast;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picker instances and their option lists are created lazily and held for the activity's lifetime,
 * so reopening a picker keeps its previous scroll position and skips rebuilding.
 */
public class AddCustomerActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_contract_name)
    EditText mEtContractName;
    @BindView(R.id.tv_custom_level)
    TextView mTvCustomLevel;
    @BindView(R.id.tv_choose_business)
    TextView mTvChooseBusiness;
    @BindView(R.id.ev_main_product)
    EditText mEvMainProduct;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.et_range)
    EditText mEtRange;
    @BindView(R.id.tv_choose_size)
    TextView mTvChooseSize;
    @BindView(R.id.et_url)
    EditText mEtUrl;
    @BindView(R.id.et_fox)
    EditText mEtFox;
    @BindView(R.id.et_postcode)
    EditText mEtPostcode;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.ll_main_product)
    LinearLayout mLlMainProduct;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.ll_register_time)
    LinearLayout mLlRegisterTime;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    @BindView(R.id.ll_customer_level)
    LinearLayout mLlCustomerLevel;
    @BindView(R.id.ll_choose_key_business)
    LinearLayout mLlChooseKeyBusiness;
    @BindView(R.id.ll_choose_loaction)
    LinearLayout mLlChooseLoaction;
    @BindView(R.id.ll_choose_size)
    LinearLayout mLlChooseSize;
    /**
     * Labels offered by the level picker; submitCustomerData relies on these containing "VIP",
     * "主要", "普通" or "小" to derive the level code.
     */
    private List<String> mCustomerLevelLists;
    private OptionsPickerView mCustomerLevelPicker;
    private OptionsPickerView mPeopleSizePv;
    private List<String> mPeopleSizeLists;
    private OptionsPickerView mChooseLocationPicker;
    private OptionsPickerView mIndustryPickerView;
    private TimePickerView mTimePickerView;
    /**
     * Industry entries from the server; empty or null means not loaded yet, which makes the
     * industry row fetch again on the next tap.
     */
    private List<AllIndustryBean.DataBean> mIndustryList;
    private AllIndustryBean mAllIndustryBean;
    private AddCustomerApi mAddCustomerApi;
    /**
     * Set only by the location picker's selection callback; stays null if the user never picks a
     * location.
     */
    private String provinceName;
    /**
     * Holds the industry_id of the entry chosen in the industry picker, not a location id; sent to
     * addCustomer in the position after the level code.
     */
    private String areaId;
    private String cityName;
    /**
     * Numeric level code derived at save time; it is a field, so a label that matches no keyword
     * leaves the value from a previous save (null on the first).
     */
    private String cusLevel;
    /**
     * Display names in the same order as mIndustryList, so a picker index selects the same entry
     * in both lists.
     */
    private List<String> mIndustryStringList;

    /**
     * Starts this screen from any activity; no extras are passed, so the form always opens empty.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AddCustomerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_customer;
    }

    /**
     * Caps each input's length through MaxTextLengthFilter: name 30 characters, fax 10, postcode
     * 6, and main product, business range, URL and remark 100 each.
     */
    @Override
    public void initView() {
        mXab.setTitle("添加客户");
        mXab.hasFinishBtn(this);
        // Flag read by the base activity; it is set before EventBus delivers events, so the
        // onAddCustomerSuccess subscriber below can receive them.
        isRegisteredEventBus = true;
        mAddCustomerApi = new AddCustomerApi(this);
        mEtContractName.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(30)});
        mEvMainProduct.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mEtRange.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mEtUrl.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mEtFox.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(10)});
        mEtPostcode.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(6)});
        mEtRemark.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
    }

    /**
     * Single click handler for the save button and the five selector rows; the keyboard is closed
     * first so a picker is not covered by it.
     */
    @OnClick({R.id.btn_save, R.id.ll_customer_level, R.id.ll_register_time, R.id.ll_choose_key_business, R.id.ll_choose_loaction, R.id.ll_choose_size})
    public void onViewClicked(View view) {
        XKeyboardUtils.closeKeyboard(this);
        switch (view.getId()) {
            case R.id.ll_choose_key_business:
                //主营行业
                showProgressDialog();
                if (Judge.isEmpty(mIndustryList)) {
                    getAllIndustryData();
                } else {
                    hideProgressDialog();
                    showAllIndustryPicker();
                }
                break;
            case R.id.ll_choose_loaction:
                //省市
                showChooseLoaction();

                break;
            case R.id.ll_choose_size:
                //客户公司规模
                showPeopleSizePicker();
                break;
            case R.id.ll_register_time:
                //注册时间
                showTimePicker();
                break;
            case R.id.ll_customer_level:
                //客户等级
                showCustomerLevelPicker();
                break;
            case R.id.btn_save:
                //保存
                MobclickAgent.onEvent(this, "save_customer_action");
                // The dialog stays up until a validation failure or an API callback hides it.
                showProgressDialog();
                submitCustomerData();
                break;
        }
    }

    /**
     * Reads every field, validates only the customer name, and sends the rest as they are, so
     * optional fields may go out as empty strings and picker fields as null.
     */
    private void submitCustomerData() {
        String contactName = mEtContractName.getText().toString().trim();
        if (Judge.isEmpty(contactName)) {
            XToast.error("请输入客户名称！");
            hideProgressDialog();
            return;
        }

        // Keyword checks run in order and the first hit wins; for example "普通客户" fails "VIP" and
        // "主要" and matches "普通", giving "3". "小客户" matches only the last check, giving "4".
        String cuslevel = mTvCustomLevel.getText().toString().trim();
        if (cuslevel.contains("VIP")) {
            cusLevel = "1";
        } else if (cuslevel.contains("主要")) {
            cusLevel = "2";
        } else if (cuslevel.contains("普通")) {
            cusLevel = "3";
        } else if (cuslevel.contains("小")) {
            cusLevel = "4";
        }

        //客户规模
        String customerSize = mTvChooseSize.getText().toString().trim();
        //网址
        String url = mEtUrl.getText().toString().trim();
        String mainProduct = mEvMainProduct.getText().toString().trim();
        String registerTime = mTvRegisterTime.getText().toString().trim();
        String range = mEtRange.getText().toString().trim();
        String fox = mEtFox.getText().toString().trim();
        String postcode = mEtPostcode.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // The argument order here must match AddCustomerApi.addCustomer's parameter order, since
        // all values are Strings and a swap would not fail to compile.
        mAddCustomerApi.addCustomer(contactName, cusLevel, areaId, mainProduct, fox, postcode, remark, registerTime,
                customerSize, range, provinceName, cityName, url, new XCallBack() {
                    @Override
                    public void onOk(Object result) {
                        // The callback may arrive off the main thread, so view and dialog work is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                XToast.success("添加成功！");
                                //通知刷新客户列表
                                CustomerListRefreshEvent.post();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Object error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Unlike the industry fetch, no fallback message is used here, so
                                // the error object is expected to be non-null.
                                XToast.error(error.toString());
                            }
                        });
                    }
                });


    }

    /**
     * Builds the 17-entry company size picker once; the selected label is copied verbatim into
     * mTvChooseSize and later sent as the customer size.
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
            mPeopleSizePv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes mPeopleSizeLists directly, because the picker is fed that
                    // same list below.
                    String peopleSize = mPeopleSizeLists.get(options1);
                    mTvChooseSize.setText(peopleSize);
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {

                // The custom layout replaces the library's default buttons, so cancel and confirm
                // must be wired up by hand.
                @Override
                public void customLayout(View v) {
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // returnData() makes the picker invoke the OnOptionsSelectListener
                            // above with the current wheel position; dismissing without it
                            // discards the choice.
                            mPeopleSizePv.returnData();
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                }
            }).build();
            // The list is set once, at build time, because its contents never change.
            mPeopleSizePv.setPicker(mPeopleSizeLists);
        }
        mPeopleSizePv.show();
    }

    /**
     * The level picker is built when the label list is still null; both are created together, so
     * the picker is non-null afterwards.
     */
    private void showCustomerLevelPicker() {
        if (mCustomerLevelLists == null) {

            mCustomerLevelLists = new ArrayList<>();
            mCustomerLevelLists.add("VIP客户");
            mCustomerLevelLists.add("主要客户");
            mCustomerLevelLists.add("普通客户");
            mCustomerLevelLists.add("小客户");

            mCustomerLevelPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The chosen label goes into mTvCustomLevel, where submitCustomerData later
                    // reads it back and maps it to a code.
                    String peopleSize = mCustomerLevelLists.get(options1);
                    mTvCustomLevel.setText(peopleSize);
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {

                @Override
                public void customLayout(View v) {
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCustomerLevelPicker.isShowing()) {
                                mCustomerLevelPicker.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCustomerLevelPicker.returnData();
                            if (mCustomerLevelPicker.isShowing()) {
                                mCustomerLevelPicker.dismiss();
                            }
                        }
                    });
                }
            }).build();
            mCustomerLevelPicker.setPicker(mCustomerLevelLists);
        }
        mCustomerLevelPicker.show();
    }

    /**
     * Requires mIndustryList to be non-empty; both callers reach here only after the list is
     * checked or freshly loaded.
     */
    private void showAllIndustryPicker() {
        //主营行业
        if (mIndustryPickerView == null) {

            //选项1
            mIndustryStringList = new ArrayList<>();
            // The names list is derived on the first call only; later calls reuse it even if
            // mIndustryList has since been replaced.
            for (int i = 0; i < mIndustryList.size(); i++) {
                mIndustryStringList.add(mIndustryList.get(i).getName());
            }

            mIndustryPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = mIndustryList.get(options1).getName();
                    // areaId is updated even when the name is empty, while the label only changes
                    // for a non-empty name.
                    areaId = mIndustryList.get(options1).getIndustry_id();
                    if (!Judge.isEmpty(tx)) {
                        mTvChooseBusiness.setText(tx);
                    }
                }
            })
                    .setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {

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
                    })
                    .build();
        }
        // Unlike the other pickers, the options are reapplied on every show.
        mIndustryPickerView.setPicker(mIndustryStringList);
        mIndustryPickerView.show();
    }

    /**
     * Runs on the main thread for each CustomerListRefreshEvent delivered while this activity is
     * registered, including the one this screen posts on save; the body takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerSuccess(CustomerListRefreshEvent event) {


    }

    /**
     * Builds a date picker once, limited to the range from the start date below up to the moment
     * the picker is first built.
     */
    private void showTimePicker() {
        if (mTimePickerView == null) {
            //时间选择器
            //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
            Calendar startDate = Calendar.getInstance();
            // With zero-based months, set(2001, 1, 1) means 1 February 2001; the time of day is
            // kept from getInstance().
            startDate.set(2001, 1, 1);
            // The end date is captured when the picker is built, so it does not move forward if
            // the screen stays open past midnight.
            Calendar endDate = Calendar.getInstance();
            //时间选择器
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The result is a zero-padded year-month-day string, which is exactly what is
                    // displayed and later submitted as the register time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = simpleDateFormat.format(date);
                    mTvRegisterTime.setText(format);
                }
            })
                    .setRangDate(startDate, endDate)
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
     * Builds a two-level province/city picker from the bundled asset on first use; the asset is
     * read and parsed only once per activity.
     */
    private void showChooseLoaction() {


        if (mChooseLocationPicker == null) {

            // 解析数据
            List<ProvinceCityBean> options1Items = JSON.parseArray(getJson("city.json", getBaseContext()), ProvinceCityBean.class);
            final List<String> provinceList = new ArrayList<>();
            // Parallel to provinceList: entry i holds the city short names of province i, which is
            // what setPicker needs for its second wheel.
            final List<List<String>> cityList = new ArrayList<>();//存放市级别所有数据

            //遍历省份获取其市的列表
            for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                // A new inner list per province, so each province keeps its own cities instead of
                // sharing one growing list.
                List<String> cityList_in = new ArrayList<>();//遍历每个省份时将其转化为字符串存入临时存放市级别数据的容器

                provinceList.add(options1Items.get(i).getShortName());


                for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                    cityList_in.add(options1Items.get(i).getCityList().get(j).getShortName());//添加城市
                }
                cityList.add(cityList_in);//添加城市列表
            }


            mChooseLocationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    provinceName = provinceList.get(options1);
                    // options2 is an index within the chosen province's city list, so both indexes
                    // must come from the same callback.
                    cityName = cityList.get(options1).get(options2);
                    // Province and city are joined with no separator for display only; the
                    // submitted values are the separate provinceName and cityName fields.
                    String tx = provinceList.get(options1)
                            + cityList.get(options1).get(options2);
                    mTvLocation.setText(tx);
                }
            })
                    .setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {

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
                                    mChooseLocationPicker.returnData();
                                    if (mChooseLocationPicker.isShowing()) {
                                        mChooseLocationPicker.dismiss();
                                    }
                                }
                            });
                        }
                    })
                    .build();
            //获取省、市的数据列表
            mChooseLocationPicker.setPicker(provinceList, cityList);
        }
        mChooseLocationPicker.show();
    }


    /**
     * Loads the industry list and opens the picker on success; on any failure mIndustryList stays
     * as it was, so the next tap on the row tries again.
     */
    private void getAllIndustryData() {
        mAddCustomerApi.getMainIndustryData(new XCallBack() {
            @Override
            public void onOk(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // The raw result is parsed as JSON into AllIndustryBean; a null bean or an
                        // empty data list is reported as an unknown error.
                        mAllIndustryBean = JSON.parseObject(result.toString(), AllIndustryBean.class);
                        if (Judge.isEmpty(mAllIndustryBean) || Judge.isEmpty(mAllIndustryBean.getData())) {
                            XToast.error("未知错误，请重试！");
                            return;
                        }

                        mIndustryList = mAllIndustryBean.getData();
                        // Opens the picker straight away, so one tap both loads the data and shows
                        // the choices.
                        showAllIndustryPicker();

                    }
                });
            }

            @Override
            public void onError(Object error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // Falls back to a generic retry message when the error object is empty,
                        // then shows its text otherwise.
                        XToast.error(Judge.isEmpty(error) ? "未知错误，请重试！" : error.toString());
                    }
                });
            }
        });
    }

    /**
     * Reads a text asset into one string; lines are appended without their line breaks, which
     * still leaves valid JSON for the parser.
     */
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                // Closing in finally releases the asset stream even when readLine throws partway
                // through.
                bf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


}
