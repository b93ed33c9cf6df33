/*
 * Screen for recording a follow-up. One of three static openers starts it and puts source flags
 * and ids into the intent, and initView reads them back. Only the "mine" source shows the clue
 * chooser; the chooser's result comes back through onActivityResult and sets leadsId. The user
 * sets an actual time and a next time with a shared date picker, or sets the next time with
 * quick-pick buttons. Both paths write the formatted strings and Date fields that the save handler
 * then validates. Save shows a progress dialog and calls AddFollowApi, choosing the customer or
 * the clue endpoint by source flag. On success the callback sends a message, posts
 * ClueDetailRefreshEvent and finishes the screen, switching to the UI thread before it touches any
 * view.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.AddFollowChooseClueBean;
import com.telvilio.youke.event.ClueDetailRefreshEvent;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AddFollowApi;
import com.syvinor.util.Judge;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFollowActivity extends XBaseActivity {

    @BindView(R.id.xab_add_follow)
    XActionBar mXabAddFollow;
    @BindView(R.id.ll_choose_clue)
    LinearLayout mLlChooseClue;
    @BindView(R.id.tv_choose_clue)
    TextView mTvChooseClue;
    @BindView(R.id.ll_true_time)
    LinearLayout mLlTrueTime;
    @BindView(R.id.tv_one_hour)
    TextView mTvOneHour;
    @BindView(R.id.tv_one_day)
    TextView mTvOneDay;
    @BindView(R.id.tv_three_day)
    TextView mTvThreeDay;
    @BindView(R.id.tv_one_week)
    TextView mTvOneWeek;
    @BindView(R.id.tv_true_time)
    TextView mTvTrueTime;
    @BindView(R.id.tv_next_time)
    TextView mTvNextTime;
    @BindView(R.id.ll_next_time)
    LinearLayout mLlNextTime;
    @BindView(R.id.et_info)
    EditText mEtInfo;
    @BindView(R.id.tv_no_intent)
    TextView mTvNoIntent;
    @BindView(R.id.tv_custom)
    TextView mTvCustom;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rl_info)
    RelativeLayout mRlInfo;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    /**
     * Source flags read from the intent in initView. Each opener sets exactly one of them, and
     * requestAddFollowData branches on them.
     */
    private boolean isFromMine = false;
    private boolean isFromClue = false;
    private boolean isFromCustomer = false;
    /**
     * Created in initView. Save calls it, so initView must have run before any click is handled.
     */
    private AddFollowApi mAddFollowApi;
    /**
     * For a clue launch this comes from the intent. For a mine launch it comes from the clue
     * chosen in onActivityResult. For a customer launch it stays null.
     */
    private String leadsId;
    private String cusId;
    /**
     * The trimmed note text, captured only when save is tapped.
     */
    private String content;
    /**
     * Set only by onActivityResult. While the chooser row is visible, save requires this value and
     * its id to be non-empty.
     */
    private AddFollowChooseClueBean.ListBean searchBean;
    /**
     * Tells the shared picker and its callback which of the two times is being set. The tap that
     * opens the picker sets it.
     */
    private boolean isNextTime = false;
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss and sent to the server. An empty value blocks save.
     */
    private String nextTime;
    private String realTime;
    /**
     * Captured once when the activity is created. The day quick-picks build their displayed and
     * sent string from this moment, not from the moment of the tap.
     */
    private Date date = new Date(System.currentTimeMillis());
    private String ids;
    /**
     * The Date behind realTime, set only by the picker callback. Save compares it with endDate.
     */
    private Date startDate;
    /**
     * The Date behind nextTime, set by the picker callback or by any of the four quick-picks.
     */
    private Date endDate;

    /**
     * Puts id and cusId but no leadsId, so leadsId is null when the customer request is sent.
     */
    public static void openFromCustomer(Activity mActivity, String ids, String cusId) {
        Intent intent = new Intent(mActivity, AddFollowActivity.class);
        intent.putExtra("id", ids);
        intent.putExtra("isFromCustomer", true);
        intent.putExtra("cusId", cusId);
        mActivity.startActivity(intent);
    }

    /**
     * The only opener that makes the clue chooser visible. ids and cusId stay null, and leadsId is
     * filled in later from the chosen clue.
     */
    public static void openFromMine(Activity mActivity) {
        Intent intent = new Intent(mActivity, AddFollowActivity.class);
        intent.putExtra("isFromMine", true);
        mActivity.startActivity(intent);
    }

    /**
     * Puts id and leadsId but no cusId, so cusId is null in the clue request and in the success
     * message.
     */
    public static void openFromClue(Activity mActivity, String ids, String leadsId) {
        Intent intent = new Intent(mActivity, AddFollowActivity.class);
        intent.putExtra("isFromClue", true);
        intent.putExtra("id", ids);
        intent.putExtra("leadsId", leadsId);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_follow;
    }

    @Override
    public void initView() {
        mXabAddFollow.setTitle("添加跟进");
        mXabAddFollow.hasFinishBtn(this);
        isRegisteredEventBus = true;
        initFromMine();
        isFromClue = getIntent().getBooleanExtra("isFromClue", false);
        isFromCustomer = getIntent().getBooleanExtra("isFromCustomer", false);
        // Each extra is copied only when non-empty, so an absent or blank extra leaves its field
        // null.
        if (!Judge.isEmpty(getIntent().getStringExtra("id"))) {
            ids = getIntent().getStringExtra("id");
        }
        if (!Judge.isEmpty(getIntent().getStringExtra("cusId"))) {
            cusId = getIntent().getStringExtra("cusId");
        }
        if (!Judge.isEmpty(getIntent().getStringExtra("leadsId"))) {
            leadsId = getIntent().getStringExtra("leadsId");
        }

        mAddFollowApi = new AddFollowApi(this);
        // Limits the note to 100 characters. The same limit appears in the counter in
        // onEtSizeChange.
        mEtInfo.setFilters(new InputFilter[]{new MaxTextLengthFilter(100)});
    }

    /**
     * 是否是从我的线索页面点击来的
     */
    private void initFromMine() {
        // The visibility set here decides whether save requires a chosen clue.
        isFromMine = getIntent().getBooleanExtra("isFromMine", false);
        if (isFromMine) {
            mLlChooseClue.setVisibility(View.VISIBLE);
        } else {
            mLlChooseClue.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ll_choose_clue, R.id.ll_true_time, R.id.ll_next_time, R.id.tv_no_intent, R.id.tv_custom, R.id.tv_phone, R.id.btn_save, R.id.rl_info,
            R.id.tv_one_day, R.id.tv_three_day, R.id.tv_one_week, R.id.tv_one_hour})
    public void onViewClicked(View view) {

        // A single handler serves every bound click and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_save:
                //点击保存
                MobclickAgent.onEvent(YouKeApplication.getContext(), "save_add_follow_customer");

                content = mEtInfo.getText().toString().trim();
                // The clue check applies only while the chooser row is visible, which happens only
                // in a mine launch.
                if (mLlChooseClue.getVisibility() == View.VISIBLE) {
                    if (Judge.isEmpty(searchBean) || Judge.isEmpty(searchBean.getId())) {
                        XToast.error("请选择线索！");
                        return;
                    }
                }
                if (Judge.isEmpty(content)) {
                    XToast.error("请填写跟进内容!");
                    return;
                }
                if (Judge.isEmpty(realTime)) {
                    XToast.error("请选择实际跟进时间！");
                    return;
                }
                if (Judge.isEmpty(nextTime)) {
                    XToast.error("请选择下次跟进时间！");
                    return;
                }
                // A positive minute difference is treated as the actual time being later than the
                // next time, and save is blocked. A zero or negative difference passes.
                if (startDate != null && endDate != null) {
                    long value = XDateUtils.getTwoDataDifference(startDate, endDate).getMinute();
                    if (value > 0) {
                        XToast.error("实际跟进时间大于下次跟进时间，请重新选择!");
                        return;
                    }
                }
                // The dialog is hidden only inside the request callbacks.
                showProgressDialog();
                requestAddFollowData();
                break;
            case R.id.ll_choose_clue:
                //选择线索
                AddFollowChooseClueActivity.openForResult(AddFollowActivity.this);
                break;
            case R.id.ll_next_time:
                // The flag must be set before the picker opens, because the picker's callback
                // reads it to decide which time to fill.
                isNextTime = true;
                showTimePicker();
                //选择下次跟进时间
                break;
            case R.id.ll_true_time:
                //选择真实跟进时间
                isNextTime = false;
                showTimePicker();
                break;

            case R.id.tv_no_intent:
                //无意向
                mEtInfo.setText(mEtInfo.getText().toString() + "无意向");
                mEtInfo.setSelection(mEtInfo.getText().toString().length());
                mTvNoIntent.setTextColor(Color.parseColor("#1B8AD1"));
                mTvNoIntent.setEnabled(false);
                mTvNoIntent.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
                break;
            case R.id.tv_custom:
                //客户有意向，进一步跟进
                mEtInfo.setText(mEtInfo.getText().toString() + "客户有意向，进一步跟进");
                mEtInfo.setSelection(mEtInfo.getText().toString().length());
                mTvCustom.setTextColor(Color.parseColor("#1B8AD1"));
                mTvCustom.setEnabled(false);
                mTvCustom.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
                break;
            case R.id.tv_phone:
                //电话未接通
                mEtInfo.setText(mEtInfo.getText().toString() + "电话未接通");
                mEtInfo.setSelection(mEtInfo.getText().toString().length());
                mTvPhone.setTextColor(Color.parseColor("#1B8AD1"));
                mTvPhone.setEnabled(false);
                mTvPhone.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
                break;
            case R.id.rl_info:
                //输入框获得焦点
                showSoftInputFromWindow(mEtInfo);
                break;

            case R.id.tv_one_hour:
                //1小时
                endDate = new Date(System.currentTimeMillis() + 1000 * 60 * 60);
                mTvNextTime.setText(XDateUtils.format(endDate, "yyyy-MM-dd HH:mm:ss"));
                nextTime = XDateUtils.format(endDate, "yyyy-MM-dd HH:mm:ss");
                selectDateChangetBackground(view.getId());
                break;
            case R.id.tv_one_day:
                //1天
                mTvNextTime.setText(XDateUtils.getDateAfterString(date, 1, "yyyy-MM-dd HH:mm:ss"));
                endDate = XDateUtils.getDateAfterDay(1);
                nextTime = XDateUtils.getDateAfterString(date, 1, "yyyy-MM-dd HH:mm:ss");
                selectDateChangetBackground(view.getId());
                break;
            case R.id.tv_three_day:
                //三天
                mTvNextTime.setText(XDateUtils.getDateAfterString(date, 3, "yyyy-MM-dd HH:mm:ss"));
                nextTime = XDateUtils.getDateAfterString(date, 3, "yyyy-MM-dd HH:mm:ss");
                endDate = XDateUtils.getDateAfterDay(3);
                selectDateChangetBackground(view.getId());
                break;
            case R.id.tv_one_week:
                //一周
                mTvNextTime.setText(XDateUtils.getDateAfterString(date, 7, "yyyy-MM-dd HH:mm:ss"));
                nextTime = XDateUtils.getDateAfterString(date, 7, "yyyy-MM-dd HH:mm:ss");
                endDate = XDateUtils.getDateAfterDay(7);
                selectDateChangetBackground(view.getId());
                break;
        }
    }


    /**
     * Gives the tapped quick-pick gray text and a blue stroke, and gives the other three blue text
     * on gray. The picker passes -1, which matches no id, so all four take the unselected look.
     */
    private void selectDateChangetBackground(int id) {
        if (id == mTvOneHour.getId()) {
            mTvOneHour.setTextColor(Color.parseColor("#666666"));
            mTvOneHour.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
        } else {
            mTvOneHour.setTextColor(Color.parseColor("#1B8AD1"));
            mTvOneHour.setBackgroundResource(R.drawable.bg_gray_time_corner);
        }
        if (id == mTvOneDay.getId()) {
            mTvOneDay.setTextColor(Color.parseColor("#666666"));
            mTvOneDay.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
        } else {
            mTvOneDay.setTextColor(Color.parseColor("#1B8AD1"));
            mTvOneDay.setBackgroundResource(R.drawable.bg_gray_time_corner);
        }
        if (id == mTvThreeDay.getId()) {
            mTvThreeDay.setTextColor(Color.parseColor("#666666"));
            mTvThreeDay.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
        } else {
            mTvThreeDay.setTextColor(Color.parseColor("#1B8AD1"));
            mTvThreeDay.setBackgroundResource(R.drawable.bg_gray_time_corner);
        }
        if (id == mTvOneWeek.getId()) {
            mTvOneWeek.setTextColor(Color.parseColor("#666666"));
            mTvOneWeek.setBackgroundResource(R.drawable.bg_stroke_corner_blue_15dp);
        } else {
            mTvOneWeek.setTextColor(Color.parseColor("#1B8AD1"));
            mTvOneWeek.setBackgroundResource(R.drawable.bg_gray_time_corner);
        }
    }


    /**
     * 根据页面来源添加跟进
     */
    private void requestAddFollowData() {
        // The customer flag is checked first. If no flag is set, neither branch runs and no
        // request is sent.
        if (isFromCustomer) {
            mAddFollowApi.addCustomerFollow(content, realTime, nextTime, ids, cusId, leadsId, new XCallBack() {
                @Override
                public void onOk(Object o) {
                    // The work is posted with runOnUiThread, so the dialog, toast and finish all
                    // run on the main thread whatever thread the callback arrives on.
                    AddFollowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageUtil messageUtil = new MessageUtil();
                            messageUtil.sendMessage(nextTime, cusId, leadsId);
                            hideProgressDialog();
                            XToast.success("添加成功！");
                            // The refresh event is posted before the screen finishes. This
                            // activity's own subscriber takes no action on it.
                            ClueDetailRefreshEvent.post();
                            finish();
                        }
                    });
                }

                @Override
                public void onError(Object o) {
                    AddFollowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // Shows the error object's text as returned by the API.
                            XToast.error(o.toString());
                        }
                    });
                }
            });
        } else if (isFromClue || isFromMine) {
            // Passes the same arguments as the customer call. For a mine launch, leadsId here is
            // the id of the clue chosen in onActivityResult.
            mAddFollowApi.addClueFollow(content, realTime, nextTime, ids, cusId, leadsId, new XCallBack() {
                @Override
                public void onOk(Object o) {
                    AddFollowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageUtil messageUtil = new MessageUtil();
                            messageUtil.sendMessage(nextTime, cusId, leadsId);
                            hideProgressDialog();
                            XToast.success("添加成功！");
                            ClueDetailRefreshEvent.post();
                            finish();
                        }
                    });
                }

                @Override
                public void onError(Object o) {
                    AddFollowActivity.this.runOnUiThread(new Runnable() {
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
     * 跟进内容字数变化
     *
     * @param s      输入内容
     * @param start  开始
     * @param before 变化
     * @param count  计数
     */
    @OnTextChanged(value = {R.id.et_info}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onEtSizeChange(CharSequence s, int start, int before, int count) {
        // The counter updates up to 100 characters. Beyond that only a toast appears, and the
        // counter keeps its last value; for example, 37 characters shows 37/100.
        if (s.length() > 100) {
            XToast.error("最多输入100个字符!");
        } else {
            mTvNum.setText(s.length() + "/100");
        }
    }


    private void showTimePicker() {
        //时间选择范围
        Calendar startDate;
        Calendar endDate;
        // Real time can be picked from 2001 up to now, and next time from now up to a year ahead.
        // Calendar months start at 0, so set(2001, 1, 1) means 1 February.
        if (!isNextTime) {
            startDate = Calendar.getInstance();
            startDate.set(2001, 1, 1);
            endDate = Calendar.getInstance();
        } else {
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 1);
        }
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (!isNextTime) {
                    mTvTrueTime.setText(XDateUtils.format(date, "yyyy-MM-dd HH:mm:ss"));
                    realTime = XDateUtils.format(date, "yyyy-MM-dd HH:mm:ss");
                    AddFollowActivity.this.startDate = date;
                } else {
                    mTvNextTime.setText(XDateUtils.format(date, "yyyy-MM-dd HH:mm:ss"));
                    nextTime = XDateUtils.format(date, "yyyy-MM-dd HH:mm:ss");
                    AddFollowActivity.this.endDate = date;
                }
                // Clears the quick-pick highlight, because the time now comes from the picker.
                selectDateChangetBackground(-1);
            }
        })
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否
                .build();
        pvTime.show();
    }

    /**
     * 使得EditText获得焦点并弹出键盘
     *
     * @param et EditText
     */
    private void showSoftInputFromWindow(EditText et) {
        // The view is made focusable before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is read as the clue chooser's result. resultCode is not checked; only a
        // non-null data intent is used.
        if (requestCode == 1) {
            if (requestCode == 1) {
                //选择线索
                if (data != null) {
                    //获取选择的线索
                    searchBean = (AddFollowChooseClueBean.ListBean) data.getSerializableExtra("searchClueBean");
                    mTvChooseClue.setText((!Judge.isEmpty(searchBean.getTitle()) ? searchBean.getTitle() : "") + " " + (!Judge.isEmpty(searchBean.getContactMan()) ? searchBean.getContactMan() : "") + " " + (!Judge.isEmpty(searchBean.getMobile()) ? searchBean.getMobile() : ""));
                    // Replaces any earlier leadsId. The clue request then uses this id, whatever
                    // the intent supplied.
                    leadsId = searchBean.getId();
                    if (searchBean != null) {
                        //企业来源保存公司名称
                        if (searchBean.getSource() != null && searchBean.getSource().contains("企业")) {
                            SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", searchBean.getCompanyName());
                        } else {
                            //其他来源保存线索标题
                            SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", searchBean.getTitle());
                        }
                        // The contact name is stored under ContactsName whatever the source is.
                        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", searchBean.getContactMan());
                    }
                }
            }
        }
    }

    /**
     * Receives the event this screen posts on success but takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFollowSuccess(ClueDetailRefreshEvent event) {
    }
}
