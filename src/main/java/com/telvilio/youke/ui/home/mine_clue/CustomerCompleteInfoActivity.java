/*
 * Edits an existing customer record. The caller passes a customer id and a serialized customer
 * bean, and these prefill the form. The save button sends every field to CompleteInfoApi. Five
 * pickers (level, staff size, industry, province/city and date) are built on first tap and kept in
 * fields. Their select listeners set both the visible text and the hidden values cusLevel, areaId,
 * province and cityName, which submitData reads later. The industry list is fetched from
 * AllIndustryApi once and then reused, while the province/city list is parsed from the city.json
 * asset. A successful save posts CustomerCompleteInfoEvent and closes the screen.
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
import com.telvilio.youke.beans.CustomerDetailBean;
import com.telvilio.youke.beans.ProvinceCityBean;
import com.telvilio.youke.event.CustomerCompleteInfoEvent;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AllIndustryApi;
import com.ralrodor.network.CompleteInfoApi;
import com.syvinor.util.Judge;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XActionBar;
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
 * @说明: 线索完善页面
 */
public class CustomerCompleteInfoActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.et_customer_name)
    EditText mEtCustomerName;
    @BindView(R.id.et_key_product)
    EditText mEtKeyProduct;
    @BindView(R.id.et_range)
    EditText mEtRange;
    @BindView(R.id.et_fox)
    EditText mEtFox;
    @BindView(R.id.et_postcode)
    EditText mEtPostcode;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_choose_business)
    TextView mTvChooseBusiness;
    @BindView(R.id.ll_choose_key_business)
    LinearLayout mLlChooseKeyBusiness;
    @BindView(R.id.tv_choose_size)
    TextView mTvChooseSize;
    @BindView(R.id.ll_choose_size)
    LinearLayout mLlChooseSize;
    @BindView(R.id.tv_choose_time)
    TextView mTvChooseTime;
    @BindView(R.id.ll_register_time)
    LinearLayout mLlRegisterTime;
    @BindView(R.id.tv_choose_customer_level)
    TextView mTvChooseCustomerLevel;
    @BindView(R.id.ll_customer_level)
    LinearLayout mLlCustomerLevel;

    private TimePickerView mTimePickerView;
    private AllIndustryApi mAllIndustryApi;
    private AllIndustryBean mAllIndustryBean;
    private List<String> mPeopleSizeLists;
    private List<String> mLevelList;
    private OptionsPickerView mPeopleSizePv;
    private OptionsPickerView mCustomerLevelPicker;
    private OptionsPickerView mChooseLocationPicker;
    private OptionsPickerView mIndustryPickerView;
    private List<AllIndustryBean.DataBean> mIndustryList;
    private CompleteInfoApi mCompleteInfoApi;
    /**
     * Customer id from the launching intent; submitData sends it so the server knows which record
     * to update.
     */
    private String cusId;
    /**
     * Holds the industry id, first from the customer bean and later from the industry picker's
     * selection, and is sent as the areaId argument on save.
     */
    private String areaId;
    /**
     * Level code "1" to "4". receivedData seeds it from the bean, and showCustomerLevelPicker
     * overwrites it with the picked row index plus one.
     */
    private String cusLevel;
    private List<String> mIndustryStringList;
    /**
     * province and cityName are set only when the location picker is confirmed, so they stay null
     * in the save request if the user never confirms that picker.
     */
    private String province;
    private String cityName;

    /**
     * The bean is passed as a Serializable extra under "customerBean", and receivedData reads it
     * back with getSerializable under the same key.
     */
    public static void openFromCustomer(Activity from, String cusId, CustomerDetailBean.CustomerBean customerBean) {
        Intent intent = new Intent(from, CustomerCompleteInfoActivity.class);
        intent.putExtra("cusId",cusId);
        intent.putExtra("customerBean",customerBean);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_customer_info;
    }

    @Override
    public void initView() {
        mXab.setTitle("修改客户");
        mXab.hasFinishBtn(this);
        // Inherited flag that the base class reads, so this screen takes part in EventBus
        // registration and its @Subscribe method is picked up.
        isRegisteredEventBus = true;
        // Runs before the API objects are created and before the length filters are applied. The
        // prefilled text is therefore set before any filter exists.
        receivedData();
        mCompleteInfoApi = new CompleteInfoApi(this);
        mAllIndustryApi = new AllIndustryApi(this);
        // Length caps handed to MaxTextLengthFilter: 30 for the name, 100 for products, scope and
        // remark, 10 for fax and 6 for postcode.
        mEtCustomerName.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(30)});
        mEtKeyProduct.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mEtRange.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
        mEtFox.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(10)});
        mEtPostcode.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(6)});
        mEtRemark.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(100)});
    }

    private void receivedData() {
        // cusId is read before the bean check, so it is kept even when the bean is missing.
        cusId = getIntent().getExtras().getString("cusId");
        CustomerDetailBean.CustomerBean customerBean = (CustomerDetailBean.CustomerBean) getIntent().getExtras().getSerializable("customerBean");

        // Without a bean the form stays blank, and cusLevel and areaId stay null until a picker
        // sets them.
        if(Judge.isEmpty(customerBean)){
            return;
        }
        mEtCustomerName.setText(customerBean.getCusName());
        cusLevel = customerBean.getCusLevel();
        // String.valueOf turns a null level into the text "null", which falls to the default
        // branch and leaves the level label empty. Codes "1" to "4" map to the same labels, in the
        // same order, as the rows of the level picker.
        switch (String.valueOf(customerBean.getCusLevel())){
            case "1":
                mTvChooseCustomerLevel.setText("VIP客户");
                break;
            case "2":
                mTvChooseCustomerLevel.setText("主要客户");
                break;
            case "3":
                mTvChooseCustomerLevel.setText("普通客户");
                break;
            case "4":
                mTvChooseCustomerLevel.setText("小客户");
                break;
            default:
                break;
        }
        mTvChooseBusiness.setText(customerBean.getAreaName());
        areaId = customerBean.getAreaId();
        // A register date of 0 counts as unset and shows as empty text. Any other value is treated
        // as epoch millis and formatted as yyyy-MM-dd. That text is what submitData later sends as
        // the time.
        if(customerBean.getRegisterDate() == 0){
            mTvChooseTime.setText("");
        }else {
            mTvChooseTime.setText(XDateUtils.millis2String(customerBean.getRegisterDate(),"yyyy-MM-dd"));
        }
        mEtKeyProduct.setText(customerBean.getMainProducts());
        mEtRange.setText(customerBean.getBusinessScope());
        mTvChooseSize.setText(customerBean.getCompanySize());
        mTvLocation.setText(customerBean.getAddress());
        mEtFox.setText(customerBean.getFax());
        mEtPostcode.setText(customerBean.getPostcode());
        mEtRemark.setText(customerBean.getComment());

    }

    @OnClick({R.id.btn_save, R.id.tv_location, R.id.ll_choose_key_business, R.id.ll_choose_size,R.id.ll_register_time,R.id.ll_customer_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The progress dialog is shown before submitData runs, so every exit path of
            // submitData must hide it.
            case R.id.btn_save:
                MobclickAgent.onEvent(YouKeApplication.getContext(),"save_perfect_customer_action");
                showProgressDialog();
                submitData();
                break;
            case R.id.tv_location:
                showChooseLoaction();
                break;
            case R.id.ll_choose_key_business:
                // The dialog covers the network fetch. When the industry list is already cached,
                // it is hidden again at once and the picker opens without a request.
                showProgressDialog();
                if(!Judge.isEmpty(mIndustryList)){
                    hideProgressDialog();
                    showAllIndustryPicker();
                }else {
                    getAllIndustryData();
                }
                break;
            case R.id.ll_register_time:
                showTimePicker();
                break;
            case R.id.ll_choose_size:
                showPeopleSizePicker();
                break;
            case R.id.ll_customer_level:
                showCustomerLevelPicker();
                break;
            default:
                break;
        }
    }

    private void showCustomerLevelPicker() {
        if(mCustomerLevelPicker == null){
            mLevelList = new ArrayList<>();
            mLevelList.add("VIP客户");
            mLevelList.add("主要客户");
            mLevelList.add("普通客户");
            mLevelList.add("小客户");
            // The select listener maps the wheel index back to a level code. For example, index 2
            // (the third row) sets cusLevel to "3" and shows that row's label.
            mCustomerLevelPicker  = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String level = mLevelList.get(options1);
                    mTvChooseCustomerLevel.setText(level);
                    switch (options1){
                        case 0:
                            cusLevel = "1";
                            break;
                        case 1:
                            cusLevel = "2";
                            break;
                        case 2:
                            cusLevel = "3";
                            break;
                        case 3:
                            cusLevel = "4";
                            break;
                        default:
                            break;
                    }
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    // Cancel only dismisses, without calling returnData, so the select listener
                    // never runs and the previous choice stays.
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCustomerLevelPicker.isShowing()) {
                                mCustomerLevelPicker.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData passes the current wheel position to the select listener
                            // above, and only then is the picker dismissed.
                            mCustomerLevelPicker.returnData();
                            if (mCustomerLevelPicker.isShowing()) {
                                mCustomerLevelPicker.dismiss();
                            }
                        }
                    });
                }
            }).build();
            // The options are attached only when the picker is first built. Later calls just show
            // the cached picker, which keeps its last wheel position.
            mCustomerLevelPicker.setPicker(mLevelList);
        }
        mCustomerLevelPicker.show();
    }

    private void submitData() {

        // Every value is read from the screen text and trimmed. Picker-backed fields such as size
        // and time are therefore sent as their display strings, not as indexes.
        String customerName = mEtCustomerName.getText().toString().trim();
        String companySize = mTvChooseSize.getText().toString().trim();
        String time = mTvChooseTime.getText().toString().trim();
        String mainProducts = mEtKeyProduct.getText().toString().trim();
        String mainBusiness = mEtRange.getText().toString().trim();;
        String location = mTvLocation.getText().toString().trim();
        String fox = mEtFox.getText().toString().trim();;
        String postcode = mEtPostcode.getText().toString().trim();;
        String remark = mEtRemark.getText().toString().trim();

        String cusId = this.cusId;

        // The customer name is the only field checked here. When it is empty, the dialog is hidden
        // and no request is made.
        if(Judge.isEmpty(customerName)){
            XToast.error("请输入客户名称！");
            hideProgressDialog();
            return;
        }
        mCompleteInfoApi.completeCustomerInfo(customerName,cusLevel,areaId,mainProducts,location,fox,postcode,remark,time,
                companySize,mainBusiness,cusId,province,cityName, new XCallBack() {
                    @Override
                    public void onOk(Object result) {
                        // The API callbacks are switched onto the UI thread before they touch the
                        // dialog, show a toast or finish the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                XToast.success("修改成功!");
                                // The event is posted before finish(), so listeners can refresh
                                // their customer data once this screen closes.
                                CustomerCompleteInfoEvent.post();
                                finish();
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

    /**
     * 人数规模选择器
     */
    private void showPeopleSizePicker() {
        // Seventeen fixed size buckets are built once. The chosen label itself becomes the company
        // size text that submitData sends.
        if(mPeopleSizePv == null){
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
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes straight into mPeopleSizeLists, which is the same list
                    // given to setPicker below.
                    String size = mPeopleSizeLists.get(options1);
                    mTvChooseSize.setText(size);
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPeopleSizePv.isShowing()) {
                                mPeopleSizePv.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
     * 主营行业
     */
    private void showAllIndustryPicker() {
        // The display list is taken from mIndustryList when the picker is first built, so it
        // reflects the first successful fetch only.
        if(mIndustryPickerView == null){
            mIndustryStringList = new ArrayList<>();
            for (int i = 0; i < mIndustryList.size(); i++) {
                mIndustryStringList.add(mIndustryList.get(i).getName());
            }
            mIndustryPickerView  = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String name = mIndustryList.get(options1).getName();
                    // An empty industry name leaves the label unchanged, but areaId is still
                    // replaced with that row's industry id.
                    if(!Judge.isEmpty(name)) {
                        mTvChooseBusiness.setText(name);
                    }
                    areaId = mIndustryList.get(options1).getIndustry_id();
                }
            }).setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mIndustryPickerView.isShowing()) {
                                mIndustryPickerView.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIndustryPickerView.returnData();
                            if (mIndustryPickerView.isShowing()) {
                                mIndustryPickerView.dismiss();
                            }
                        }
                    });
                }
            }).build();
        }
        // Unlike the other option pickers, this one re-attaches its options on every show, always
        // with the same list built above.
        mIndustryPickerView.setPicker(mIndustryStringList);
        mIndustryPickerView.show();
    }

    /**
     * 注册时间选择器
     */
    private void showTimePicker() {
        if(mTimePickerView == null){
            Calendar startDate = Calendar.getInstance();
            // The selectable range runs from this fixed start up to the moment the picker is first
            // built. Because the picker is cached, that end point does not move on later shows.
            startDate.set(2001, 1, 1);
            Calendar endDate = Calendar.getInstance();
            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is stored only as yyyy-MM-dd text, and that text is what the
                    // save request carries as the register time.
                    String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    mTvChooseTime.setText(format);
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
     * 获取所有行业
     */
    private void getAllIndustryData() {
        mAllIndustryApi.getMainIndustryData(new XCallBack() {
            @Override
            public void onOk(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // The response text is parsed into AllIndustryBean. A missing bean or
                        // empty data list shows an error toast and leaves mIndustryList null, so
                        // the next tap fetches again.
                        mAllIndustryBean = JSON.parseObject(result.toString(), AllIndustryBean.class);
                        if(!Judge.isEmpty(mAllIndustryBean) && !Judge.isEmpty(mAllIndustryBean.getData())){
                            mIndustryList = mAllIndustryBean.getData();
                            // The picker is shown only after mIndustryList is filled, because
                            // showAllIndustryPicker reads it while building.
                            showAllIndustryPicker();
                        }else {
                            XToast.error("未知错误，请重试！");
                        }

                    }
                });

            }

            @Override
            public void onError(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // A null or empty error object falls back to a generic retry message
                        // instead of calling toString on it.
                        XToast.error(Judge.isEmpty(o) ? "未知错误，请重试！" : o.toString());
                    }
                });

            }
        });
    }

    /**
     * 所在地址选择器
     */
    private void showChooseLoaction() {
        // Both lists are filled only inside the build branch and are captured by the select
        // listener, which therefore always uses the data from the first build.
        List<String> Privoncelist;
        List<List<String>> options2;
        if(mChooseLocationPicker == null){
            // The asset is read and parsed only once, when the picker is first built.
            String json = getJson("city.json",getBaseContext());
            List<ProvinceCityBean> listbeans = JSON.parseArray(json, ProvinceCityBean.class);
            Privoncelist = new ArrayList<>();
            options2 = new ArrayList<>();
            // options2 holds one city list per province, in the same order as Privoncelist, so
            // options2.get(i) belongs to province i.
            for (int i = 0; i < listbeans.size(); i++) {
                Privoncelist.add(listbeans.get(i).getShortName());
                //每个省份城市数据
                List<String> cities = new ArrayList<>();
                for (int j = 0; j < listbeans.get(i).getCityList().size(); j++) {
                    cities.add(listbeans.get(i).getCityList().get(j).getShortName());
                }
                options2.add(cities);
            }
            mChooseLocationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The two indexes pick the province and one of its cities. For example,
                    // options1=2 and option2=0 select the third province and its first city. The
                    // label shows the two names joined with no separator.
                    province = Privoncelist.get(options1);
                    cityName = options2.get(options1).get(option2);
                    mTvLocation.setText(Privoncelist.get(options1) + options2.get(options1).get(option2));
                }
            })
                    .setLayoutRes(R.layout.pickerview_people_size_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mChooseLocationPicker.isShowing()) {
                                mChooseLocationPicker.dismiss();
                            }
                        }
                    });
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mChooseLocationPicker.returnData();
                            if (mChooseLocationPicker.isShowing()) {
                                mChooseLocationPicker.dismiss();
                            }
                        }
                    });
                }
            })
            .build();

            mChooseLocationPicker.setPicker(Privoncelist, options2);
        }
        mChooseLocationPicker.show();
    }

    /**
     * 获取本地json文件
     */
    private String getJson(String fileName, Context context) {
        // Lines are appended without their line breaks, which JSON parsing does not need. If an
        // IOException occurs, it is printed and whatever was read so far, possibly nothing, is
        // returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader, and with it the asset stream, even when
            // reading fails partway.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * Receives the event on the main thread, including the one this screen posts after a save. The
     * body is empty, so receiving it changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerCompleteInfoSuccess(CustomerCompleteInfoEvent event) {

    }

}
