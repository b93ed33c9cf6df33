/*
 * Shows one subscribed clue passed in through an Intent and lets the user either open a clue
 * already viewed or claim it through GetClueApi. open() and openSearch() start the screen with the
 * clue under "detail_data" and a type of 0 or 2, and getClue() later sends that type with the
 * claim. initView() fills the labels and sets the button from isView and lookover_num, and the
 * click handler branches on the same fields. A successful claim stores the contact and product
 * names in shared preferences and moves to MineClueDetailActivity. Other replies show a toast or a
 * dialog offering an upgrade or a phone call, and onRestart() closes the screen after a call.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.GetClueBean;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.telvilio.youke.event.SubscribListRefreshEvent;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.GetClueApi;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XPermission;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeClueDetailActivity extends XBaseActivity {
    private static final String TAG = SubscribeClueDetailActivity.class.getSimpleName();

    /**
     * These fields are package-private so SubscribeClueDetailActivity_ViewBinding, in the same
     * package, can assign them; they are set before initView() reads them.
     */
    @BindView(R.id.xab_subscribe_detail)
    XActionBar mXab;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_purchase_num)
    TextView mTvPurchaseNum;
    @BindView(R.id.tv_purchase_type)
    TextView mTvPurchaseType;
    @BindView(R.id.tv_purchase_area)
    TextView mTvPurchaseArea;
    @BindView(R.id.tv_contract_name)
    TextView mTvContractName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_more_describe)
    TextView mTvMoreDescribe;
    @BindView(R.id.btn_ask_clue)
    Button mBtnAskClue;

    /**
     * Created in initView(), so getClue() and the call-state update depend on initView() having
     * run first.
     */
    private GetClueApi mGetClueApi;
    /**
     * Never null once initReceivedData() has run, because a missing extra is replaced by an empty
     * DataBean.
     */
    private SubscribeClueBean.DataBean data;
    /**
     * Label inside the result dialog, looked up once when the dialog is built and reused each time
     * it is shown.
     */
    private TextView tv_count;
    /**
     * Set when a call is started from the result dialog; onRestart() reads it to close this screen
     * once the user returns.
     */
    private boolean isPhoneCall = false;
    /**
     * Built on the first showGetClueSuccess() call and reused afterwards, keeping its cancel
     * listener.
     */
    private CommonDialog getClueSuccessDialog;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(SubscribListRefreshEvent event) {

    }

    /**
     * The clue travels as a Serializable extra, and type 0 is also the default getClue() uses when
     * the extra is absent.
     */
    public static void open(Activity activity, SubscribeClueBean.DataBean data) {
        Intent intent = new Intent(activity, SubscribeClueDetailActivity.class);
        intent.putExtra("detail_data", data);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
    /**
     * Same as open() but with type 2, which getClue() forwards to the claim request.
     */
    public static void openSearch(Activity activity, SubscribeClueBean.DataBean data) {
        Intent intent = new Intent(activity, SubscribeClueDetailActivity.class);
        intent.putExtra("detail_data", data);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_clue_detail;
    }

    @Override
    public void initView() {
        mXab.setTitle("线索详情");
        mXab.hasFinishBtn(this);
        isRegisteredEventBus = true;
        mGetClueApi = new GetClueApi(this);
        // Runs after the bound views exist, since initReceivedData() writes to them directly.
        initReceivedData();

    }

    private void initReceivedData() {
        // If the extra is absent, or Judge.isEmpty reports it empty, an empty DataBean is used so
        // the getters below still have an object to work on.
        data = (SubscribeClueBean.DataBean) getIntent().getSerializableExtra("detail_data");
        if (Judge.isEmpty(data)) {
            data = new SubscribeClueBean.DataBean();
        }
        // The audit tag is hidden by default and shown for any source level containing "S", for
        // example "S" or "AS".
        TextView tv_manual_audit = (TextView) findViewById(R.id.tv_manual_audit);
        tv_manual_audit.setVisibility(View.GONE);
        if (data.getSourceLevel()!=null&&(data.getSourceLevel().equals("S")||data.getSourceLevel().contains("S"))){
            tv_manual_audit.setVisibility(View.VISIBLE);
        }
        // Each text label falls back to "暂无" when its value is empty.
        mTvProductName.setText(Judge.isEmpty(data.getKeyword()) ? "暂无" : data.getKeyword());
        mTvCompanyName.setText(Judge.isEmpty(data.getLinkmantype()) ? "暂无" : data.getLinkmantype());
        // Quantity rules: an empty num or "0" shows "详谈". Otherwise the text is num plus unit
        // unless the unit is empty or contains "null". For example, num "10" with unit "吨" gives
        // "10吨", and with unit "null" it gives "10".
        if (Judge.isEmpty(data.getNum()) || data.getNum().equals("0")) {
            mTvPurchaseNum.setText("详谈");
        } else {
            if (Judge.isEmpty(data.getUnit()) || data.getUnit().contains("null")) {
                mTvPurchaseNum.setText(data.getNum());
            } else {
                mTvPurchaseNum.setText(data.getNum() + data.getUnit());
            }
        }
        mTvPurchaseType.setText(Judge.isEmpty(data.getPurtype()) ? "暂无" : data.getPurtype());
        mTvPurchaseArea.setText(Judge.isEmpty(data.getPerferarea()) ? "暂无" : data.getPerferarea());
        mTvPhoneNum.setText(Judge.isEmpty(data.getMobile()) ? "暂无" : data.getMobile());
        if (StringUtil.isNull(data.getBuyername())) {
            mTvContractName.setText("无");
        } else {
            mTvContractName.setText(data.getBuyername());
        }
        // A description that is empty or contains the text "null" is replaced by a prompt to call.
        if (Judge.isEmpty(data.getApplication()) || data.getApplication().contains("null")) {
            mTvMoreDescribe.setText("了解详细需求，请电联");
        } else {
            mTvMoreDescribe.setText(data.getApplication());
        }

        // The order matters. A viewed clue stays openable even if lookover_num is above 5.
        // Otherwise a lookover_num of 6 or more disables claiming, while 5 or less keeps it
        // available.
        if ("1".equals(data.getIsView())) {  //判断线索是否被查看过
            mBtnAskClue.setText("去查看");
            mBtnAskClue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_corner_2dp));
            mBtnAskClue.setEnabled(true);
        } else if (data.getLookover_num() > 5) {
            mBtnAskClue.setText("已被对手抢先，下次早点来哦！");
            mBtnAskClue.setBackgroundColor(Color.GRAY);
            mBtnAskClue.setEnabled(false);
        } else {
            mBtnAskClue.setText("认领该线索");
            mBtnAskClue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue_corner_2dp));
            mBtnAskClue.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_ask_clue)
    public void onViewClicked() {
        try {
            // These defaults apply only when data is null; isView "0" sends the click down the
            // claim branch.
            String isView = "0";
            String leadsId = "-1";
            if (data != null) {
                isView = data.getIsView();
                leadsId = data.getLeadsid();
            }
            if ("1".equals(isView)) {
                // Lead status "2" or "3" blocks opening with a toast; any other status opens the
                // clue.
                if ("2".equals(data.getLeadsStatus())) {
                    XToast.normal("线索已删除");
                } else if ("3".equals(data.getLeadsStatus())) {
                    XToast.normal("线索已转化客户");
                } else {
                    String contractsName = "暂无";
                    String followName = "产品名称：暂无";
                    if (data != null) {
                        contractsName = StringUtil.isNotNull(data.getBuyername()) ? data.getBuyername() : "暂无";
                        followName = StringUtil.isNotNull(data.getKeyword()) ? data.getKeyword() : "产品名称：暂无";
                    }
                    // The same two keys are written on the successful claim path in getClue(),
                    // each time just before MineClueDetailActivity is opened.
                    SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", contractsName);
                    SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", followName);
                    // leadsId must parse as an integer here; the "-1" default applies only when
                    // data is null.
                    MineClueDetailActivity.open(this, Integer.valueOf(leadsId));
                    finish();
                }
            } else {
                MobclickAgent.onEvent(SubscribeClueDetailActivity.this, "ClueDetails_ClaimClue_SubscribeClue");
                UserInforMationEnty userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                // A missing user record counts as member type "0", which lets the claim go ahead.
                String level = userInforMationEnty != null ? userInforMationEnty.getMemberType() : "0";
                // The claim is sent only for member type "0" or when isFaceStatus() returns true;
                // otherwise nothing is requested from here.
                if ("0".equals(level)||isFaceStatus()) {
                    // The progress dialog shown here is hidden at the start of both the success
                    // and the error callbacks.
                    showProgressDialog();
                    getClue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getClue() {
        // The type is 0 from open(), 2 from openSearch(), and 0 when the extra is missing.
        int type = getIntent().getIntExtra("type", 0);
        mGetClueApi.getGetClueData(data.getOid(),type, new CallBack() {
            @Override
            public void onOk(final Object o) {
                // Both callbacks move to the UI thread before touching dialogs, toasts or views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        try {
                            GetClueBean getClueBean = JSON.parseObject(o.toString(), GetClueBean.class);
                            // Success means ret contains "ok" or "OK" anywhere, so "ok" and "OK_1"
                            // both match, while "Ok" matches neither.
                            if (getClueBean != null && getClueBean.getRet() != null && ((getClueBean.getRet().contains("ok")) || (getClueBean.getRet().contains("OK")))) {
                                // The refresh event goes to all subscribers; this activity's own
                                // handler ignores it.
                                SubscribListRefreshEvent.post();
                                String contractsName = "暂无";
                                String followName = "产品名称：暂无";
                                if (data != null) {
                                    contractsName = StringUtil.isNotNull(data.getBuyername()) ? data.getBuyername() : "暂无";
                                    followName = StringUtil.isNotNull(data.getKeyword()) ? data.getKeyword() : "产品名称：暂无";
                                }
                                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "ContactsName", contractsName);
                                SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FollowName", followName);
                                // The parsed reply and the clue's oid, as a string, are handed to
                                // the next screen before this one closes.
                                MineClueDetailActivity.openFromClue(SubscribeClueDetailActivity.this, getClueBean, data.getOid() + "");
                                finish();
                            } else if (getClueBean != null && getClueBean.getRet() != null && getClueBean.getRet().contains("nopermission")) {
                                String tip = StringUtil.isNotNull(getClueBean.getMessage()) ? getClueBean.getMessage() : "当前版本无使用权限！";
                                showGetClueSuccess(getClueBean.getSurplusCount(), getClueBean.getMobile(), "nopermission", tip);
                            } else {
                                // Any other reply shows the server message, or "未知错误" when the
                                // bean or its message is null.
                                XToast.error(getClueBean == null || getClueBean.getMessage() == null ? "未知错误" : getClueBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final Object o) {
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
     * Chooses one of three dialog contents in order. A non-empty tip shows the message with an
     * upgrade action. A surplusCount of "0" reports the daily quota as used up, also with an
     * upgrade action. Anything else reports the clue as added and offers a call. The only caller
     * in this class passes a tip, so it always reaches the first branch.
     */
    private void showGetClueSuccess(String surplusCount, final String phoneNum, String tip, String message) {
        if (getClueSuccessDialog == null) {
            // setCancelable(false) leaves tv_cancel as the way out of the dialog, and that button
            // also closes the activity.
            getClueSuccessDialog = new CommonDialog.Builder(this).setContentView(R.layout.dialog_get_clue_success)
                    .setCancelable(false)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getClueSuccessDialog.dismiss();
                            finish();
                        }
                    }).create();
            tv_count = (TextView) getClueSuccessDialog.getViewById(R.id.tv_count);
        }
        // This button's listener is replaced on every show, so a reused dialog always acts on the
        // current branch.
        TextView tv_contract_now = (TextView) getClueSuccessDialog.findViewById(R.id.tv_contract_now);
        if (!Judge.isEmpty(tip)) {
            tv_count.setText(message);
            tv_contract_now.setText("立即升级");
            tv_contract_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubscribeClueDetailActivity.this, ImmediateOpeningActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (surplusCount.equals("0")) {
            tv_count.setText("今日查看次数已用尽");
            tv_contract_now.setText("立即升级");
            tv_contract_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubscribeClueDetailActivity.this, ImmediateOpeningActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // For example, surplusCount "3" gives "已添加到我的线索(今日剩余3次)", and an empty count is shown
            // as 0.
            tv_count.setText("已添加到我的线索(今日剩余" + (Judge.isEmpty(surplusCount) ? "0" : surplusCount) + "次)");
            tv_contract_now.setText("立即拨打");
            tv_contract_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for CALL_PHONE with request code 2 before dialing.
                    XPermission.requestPermissions(SubscribeClueDetailActivity.this, 2, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // After permission is granted, the call dialog opens, isPhoneCall is
                            // set for onRestart(), and the clue's state is changed to "4". Both
                            // result callbacks of that change do nothing.
                            callPhoneDialog(phoneNum);
                            isPhoneCall = true;
                            mGetClueApi.changeClueState(data.getOid() + "", "4", new XCallBack() {
                                @Override
                                public void onOk(Object o) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }

                                @Override
                                public void onError(Object o) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied() {
                            XPermission.showTipsDialog(SubscribeClueDetailActivity.this);
                        }
                    });

                }
            });
        }
        getClueSuccessDialog.show();
    }

    @Override
    protected void onRestart() {
        // The flag is cleared before finish() so the close happens only once per call started from
        // the dialog.
        if (isPhoneCall) {
            isPhoneCall = false;
            finish();
        }
        super.onRestart();
    }
}
