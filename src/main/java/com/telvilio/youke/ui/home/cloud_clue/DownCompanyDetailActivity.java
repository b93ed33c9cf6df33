/*
 * Shows the details of one company clue, fetched by id, and lets the user claim the clue or call
 * its contact. open() passes the id as an intent extra. initView reads it back and starts
 * loadData, whose callback parses the JSON into mDownCompanyDeatilBean and fills the bound views
 * on the UI thread. Tapping the claim button asks the server for the clue: success saves the
 * contact and company names to shared preferences and opens MineClueDetailActivity, while a
 * "nopermission" result opens the dialog built by showGetClueSuccess. Calling from that dialog
 * sets isPhoneCall, so onRestart closes the screen when the user comes back.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.DownCompanyDeatilBean;
import com.telvilio.youke.beans.GetClueBean;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueDetailActivity;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.DownCompanyDetailApi;
import com.ralrodor.network.GetClueApi;
import com.syvinor.util.Judge;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XPermission;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

public class DownCompanyDetailActivity extends XBaseActivity {

    @BindView(R.id.xab_custom_source_detail)
    XActionBar mXab;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.iv_company_authentication)
    ImageView mIvCompanyAuthentication;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_years)
    TextView mTvYears;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.tv_mobile_phone)
    TextView mTvMobilePhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_loaction)
    TextView mTvLoaction;
    @BindView(R.id.tv_company_size)
    TextView mTvCompanySize;
    @BindView(R.id.tv_main_business)
    TextView mTvMainBusiness;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    @BindView(R.id.tv_main_produce)
    TextView mTvMainProduce;
    @BindView(R.id.tv_range)
    TextView mTvRange;
    @BindView(R.id.btn_get_clue)
    Button mBtnGetClue;

    /**
     * Clue id taken from the launching intent. It is used for both the detail request and the
     * claim request, and its emptiness is checked before each one.
     */
    private String id;
    private DownCompanyDetailApi mDownCompanyDetailApi;
    GetClueApi mGetClueApi;
    /**
     * Set only by a successful detail response and null until then, which is why the call path
     * checks it and the claim path falls back to defaults.
     */
    private DownCompanyDeatilBean mDownCompanyDeatilBean;
    /**
     * Created on the first showGetClueSuccess and reused afterwards. Its cancel listener is
     * attached once, while the action button's listener is replaced on every show.
     */
    private CommonDialog getClueSuccessDialog;
    /**
     * Set when the dialog's call button starts a call; read and cleared in onRestart.
     */
    private boolean isPhoneCall = false;
    /**
     * Count text from the dialog, looked up once together with the dialog's creation.
     */
    private TextView tv_count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_company_detail;
    }

    /**
     * The id travels under the "id" extra key, which initView reads back with the same key.
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, DownCompanyDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        mXab.setTitle("线索详情");
        mXab.hasFinishBtn(this);
        mDownCompanyDetailApi = new DownCompanyDetailApi(this);
        // The empty check below decides whether any request is made. On an empty id only an error
        // toast appears, and the views keep their layout defaults.
        id = (String) getIntent().getExtras().get("id");
        if (!Judge.isEmpty(id)) {
            // Either callback of loadData hides this progress dialog.
            showProgressDialog();
            loadData();
        } else {
            XToast.error("未知错误，请退出重试！");
        }
    }

    /**
     * Requests the company detail for id. Both callbacks switch to the UI thread through
     * runOnUiThread because they touch views.
     */
    private void loadData() {
        mDownCompanyDetailApi.getCompanyDetail(id, new XCallBack() {
            @Override
            public void onOk(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Hiding the dialog first means it closes even if parsing or the view
                            // updates below throw into the catch.
                            hideProgressDialog();
                            mDownCompanyDeatilBean = JSON.parseObject(o.toString(), DownCompanyDeatilBean.class);
                            if (!Judge.isEmpty(mDownCompanyDeatilBean)) {
                                // A value is shown only if it is non-empty and free of the
                                // substring "null". For example, a name of "null" or "Acme null"
                                // falls back to the placeholder text.
                                if (!Judge.isEmpty(mDownCompanyDeatilBean.getName()) && !mDownCompanyDeatilBean.getName().contains("null")) {
                                    mTvCompanyName.setText(mDownCompanyDeatilBean.getName());
                                } else {
                                    mTvCompanyName.setText("暂无公司名称");
                                }
                                if (!Judge.isEmpty(mDownCompanyDeatilBean.getContactor()) && !mDownCompanyDeatilBean.getContactor().contains("null")) {
                                    mTvName.setText(mDownCompanyDeatilBean.getContactor());
                                } else {
                                    mTvName.setText("暂无联系人");
                                }
                                if (!Judge.isEmpty(mDownCompanyDeatilBean.getDuty()) && !mDownCompanyDeatilBean.getDuty().contains("null")) {
                                    mTvPost.setVisibility(View.VISIBLE);
                                    mTvPost.setText(mDownCompanyDeatilBean.getDuty());
                                } else {
                                    // Unlike the other fields, a missing duty hides the post view
                                    // instead of showing placeholder text.
                                    mTvPost.setVisibility(View.GONE);
                                }
                                if (!Judge.isEmpty(mDownCompanyDeatilBean.getMp()) && !mDownCompanyDeatilBean.getMp().contains("null")) {
                                    // The displayed text goes through getHidePhone, while the raw
                                    // number stays in the bean for the call path.
                                    mTvMobilePhone.setText(StringUtil.getHidePhone(mDownCompanyDeatilBean.getMp()));
                                } else {
                                    mTvMobilePhone.setText("暂无联系电话");
                                }
                                if (!Judge.isEmpty(mDownCompanyDeatilBean.getEmail()) && !mDownCompanyDeatilBean.getEmail().contains("null")) {
                                    mTvEmail.setText(StringUtil.getHidePhone(mDownCompanyDeatilBean.getEmail()));
                                } else {
                                    mTvEmail.setText("暂无邮箱");
                                }
                                // Badge and logo appear only for a member type id that parses
                                // above 3: "4" shows them and "3" hides them. A non-numeric id
                                // makes parseInt throw, the catch swallows it, and the fields
                                // after this point stay unfilled.
                                if (StringUtil.isNotNull(mDownCompanyDeatilBean.getMemberTypeId()) && Integer.parseInt(mDownCompanyDeatilBean.getMemberTypeId()) > 3) {
                                    mIvCompanyAuthentication.setVisibility(View.VISIBLE);
                                    mIvLogo.setVisibility(View.VISIBLE);
                                } else {
                                    mIvCompanyAuthentication.setVisibility(View.GONE);
                                    mIvLogo.setVisibility(View.GONE);
                                }
                                mTvYears.setText("买卖通" + mDownCompanyDeatilBean.getMmtAges() + "年");
                                // Joins province and city with one space, e.g. "A" and "B" give "A
                                // B".
                                mTvLoaction.setText(mDownCompanyDeatilBean.getProvinceName() + " " + mDownCompanyDeatilBean.getCityName());
                                mTvCompanySize.setText(mDownCompanyDeatilBean.getLeaguer());
                                mTvMainBusiness.setText(mDownCompanyDeatilBean.getAreaName());
                                mTvRegisterTime.setText(mDownCompanyDeatilBean.getPubdate());
                                mTvMainProduce.setText(mDownCompanyDeatilBean.getMainPro4SEO());
                                mTvRange.setText(mDownCompanyDeatilBean.getIntroduce());
                            } else {
                                XToast.error("未知错误，请退出重试！");
                            }
                        } catch (Exception e) {
                            // An exception here only prints a stack trace; no toast is shown to
                            // the user.
                            e.printStackTrace();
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
                        // The error object's text is shown as it is.
                        XToast.error(o.toString());
                    }
                });
            }
        });
    }

    /**
     * Both handled views reach this method through the generated binding. Each branch returns
     * early unless isFaceStatus() passes.
     */
    @OnClick({R.id.tv_mobile_phone, R.id.btn_get_clue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mobile_phone:
                if (!isFaceStatus()) {
                    return;
                }
                // The call itself runs only in onPermissionGranted; a denial shows the tips dialog
                // instead.
                XPermission.requestPermissions(this, 2, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Dials the company's number, not the masked text the phone view shows.
                        if (mDownCompanyDeatilBean == null) {
                            // Reached when the tap comes before loadData has succeeded.
                            XToast.error("未知错误，请退出重试！");
                            return;
                        }
                        callPhoneDialog(mDownCompanyDeatilBean.getMp());
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(DownCompanyDetailActivity.this);
                    }
                });
                break;
            case R.id.btn_get_clue:
                // The analytics event is logged before the face-status check, so it counts every
                // tap, including taps that go no further.
                MobclickAgent.onEvent(DownCompanyDetailActivity.this,"ClueDetails_ClaimClue_DownCompany");
                if (!isFaceStatus()) {
                    return;
                }
                if (Judge.isEmpty(id)) {
                    XToast.error("未知错误，请退出重试！");
                    return;
                }
                showProgressDialog();
                // Claims the clue on the server. The response body selects one of the three
                // outcomes below.
                mDownCompanyDetailApi.getGetClueData(id, new XCallBack() {
                    @Override
                    public void onOk(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // An empty body gives a generic retry toast without any parsing.
                                if (Judge.isEmpty(o.toString())) {
                                    XToast.error("未知错误，请重试");
                                } else {
                                    GetClueBean getClueBean = JSON.parseObject(o.toString(), GetClueBean.class);
                                    // Success means ret contains "ok" or "OK", so "Ok" does not
                                    // match. This check runs before the "nopermission" check, so a
                                    // ret that matches both takes the success path.
                                    if (getClueBean != null && getClueBean.getRet() != null && (getClueBean.getRet().contains("ok") || (getClueBean.getRet().contains("OK")))) {
                                        MobclickAgent.onEvent(YouKeApplication.getContext(), "leads_detail");
                                        // These defaults are used when the detail never loaded or
                                        // a field is missing, and they are what gets stored in
                                        // shared preferences.
                                        String contactsName = "暂无";
                                        String followName = "公司名称:暂无";
                                        if (mDownCompanyDeatilBean != null) {
                                            contactsName = StringUtil.isNotNull(mDownCompanyDeatilBean.getContactor())?mDownCompanyDeatilBean.getContactor():"暂无";
                                            followName = StringUtil.isNotNull(mDownCompanyDeatilBean.getName())?mDownCompanyDeatilBean.getName():"公司名称:暂无";
                                        }
                                        // Stored under the "ContactsName" and "FollowName" keys.
                                        // Both writes happen before MineClueDetailActivity opens.
                                        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(),"ContactsName",contactsName);
                                        SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(),"FollowName",followName);
                                        MineClueDetailActivity.openFromClue(DownCompanyDetailActivity.this, getClueBean, id);
                                        // Finishing removes this screen, so pressing back from the
                                        // clue detail does not return here.
                                        finish();
                                    } else if (getClueBean != null && getClueBean.getRet() != null && getClueBean.getRet().contains("nopermission")) {//无权显示
                                        // Passing "nopermission" as permissionState makes
                                        // showGetClueSuccess take its no-permission branch,
                                        // whatever the surplus count is.
                                        showGetClueSuccess(getClueBean.getSurplusCount(), getClueBean.getMobile(), "nopermission");
                                    } else {
                                        // Any other ret shows the server's message when one is
                                        // present, or else a generic toast.
                                        if (getClueBean != null && !Judge.isEmpty(getClueBean.getMessage())) {
                                            XToast.error(getClueBean.getMessage());
                                        } else {
                                            XToast.error("未知错误，请重试");
                                        }
                                    }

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
                                XToast.error(o.toString());
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Fills the shared dialog for one of three states and shows it. A non-empty permissionState
     * takes priority. Otherwise a surplusCount of "0" means the daily count is used up, and any
     * other value reports the clue as added along with the remaining count. Each branch's button
     * except the call button finishes this activity.
     */
    private void showGetClueSuccess(final String surplusCount, final String phoneNum, String permissionState) {
        if (getClueSuccessDialog == null) {
            getClueSuccessDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_get_clue_success)
                    .setCancelable(false)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getClueSuccessDialog.dismiss();
                            finish();
                        }
                    })
                    .create();
            tv_count = getClueSuccessDialog.getViewById(R.id.tv_count);
        }
        // The action button is looked up on every call, while tv_count is cached once.
        TextView view = getClueSuccessDialog.findViewById(R.id.tv_contract_now);
        // GetClueApi is created on first need and kept for later shows.
        if (mGetClueApi == null)
            mGetClueApi = new GetClueApi(this);
        if (!Judge.isEmpty(permissionState)) {
            // In the no-permission branch the button opens ImmediateOpeningActivity and closes
            // this screen.
            tv_count.setText("当前版本无使用权限！");
            view.setText("确定");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DownCompanyDetailActivity.this, ImmediateOpeningActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (surplusCount.equals("0")) {
            tv_count.setText("今日查看次数已用尽");
            view.setText("确定");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // For example, surplusCount "3" gives 已添加到我的线索(今日剩余3次), and an empty count is printed
            // as 0.
            tv_count.setText("已添加到我的线索(今日剩余"+(Judge.isEmpty(surplusCount)?"0":surplusCount)+"次)");
            view.setText("立即拨打");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XPermission.requestPermissions(DownCompanyDetailActivity.this, 2, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            callPhoneDialog(phoneNum);
                            // The flag is set right after callPhoneDialog, so returning to this
                            // screen later closes it in onRestart.
                            isPhoneCall = true;
                            // Marks the clue with state "4" on the server. Both callbacks post
                            // empty runnables, so the result does not change the UI.
                            mGetClueApi.changeClueState(id + "", "4", new XCallBack() {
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
                            XPermission.showTipsDialog(DownCompanyDetailActivity.this);
                        }
                    });

                }
            });
        }
        getClueSuccessDialog.show();
    }

    @Override
    protected void onRestart() {
        // The flag is cleared before finish so the close happens only once per call.
        if (isPhoneCall == true) {
            isPhoneCall = false;
            finish();
        }
        super.onRestart();
    }
}
