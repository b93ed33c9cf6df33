/*
 * Lets the user phone a buyer by dialing a separate X number rather than the buyer's own number.
 * Each refresh of the pull-to-refresh view (auto-refresh is switched on) fetches the X number,
 * stores it in telX and shows it. Tapping call needs a non-empty telX and the CALL_PHONE
 * permission. It then asks the server to bind the user's number A, the buyer's number B and X, and
 * dials X only if that bind succeeds. Number A comes from the stored user profile, and a dialog
 * can replace it, saving the new number to the server and the profile. onPause and onResume set a
 * shared flag that a delayed check after dialing reads.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.beans.BindBuyerBean;
import com.telvilio.youke.beans.GetXTelNumBean;
import com.telvilio.youke.event.CallPhoneEvent;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.ContactBuyerApi;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.Judge;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.XPermission;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * description:联系买家
 * </P>
 */
public class ContactBuyerActivity extends XBaseActivity {
    @BindView(R.id.xab_contact_buyer) XActionBar mXab;
    @BindView(R.id.tv_buyer_phone_num) TextView mTvBuyerPhoneNum;
    @BindView(R.id.btn_call) Button mBtnCall;
    @BindView(R.id.tv_mine_phone_num) TextView mTvMinePhoneNum;
    @BindView(R.id.ll_change_num) LinearLayout mLlChangeNum;
    @BindView(R.id.refresh_view) RefreshView mRefreshView;
    @BindView(R.id.iv_contact_bg) ImageView mIvContactBg;
    @BindView(R.id.iv_question) ImageView mIvQuestion;
    @BindView(R.id.show_info) TextView mShowInfo;

    private ContactBuyerApi contactBuyerApi;
    private GetXTelNumBean getXTelNumBean;//x号码
    /**
     * telX stays null until getXTelNum succeeds, and the call button refuses to go on while it is
     * empty.
     */
    private String telA, telB, telX;//A是手机号，B是买家手机号。
    private String testNum = "13800000000";


    /**
     * Same as open but also passes an order id, which bindXTelNum later sends as "oid"; through
     * open that extra is absent and the server receives null.
     */
    public static void mineClueOpen(Activity activity, String phoneNum, String type, String linkName, String oid)
    {
        Intent intent = new Intent(activity, ContactBuyerActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("type", type);
        intent.putExtra("linkName", linkName);
        intent.putExtra("oid", oid);
        activity.startActivity(intent);
    }


    public static void open(Activity activity, String phoneNum, String type, String linkName)
    {
        Intent intent = new Intent(activity, ContactBuyerActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("type", type);
        intent.putExtra("linkName", linkName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_contact_buyer;
    }

    @Override
    public void initView()
    {
        mXab.setTitle("联系买家");
        mXab.hasFinishBtn(this);

        contactBuyerApi = new ContactBuyerApi(this);
        // The buyer's number B is only held and sent in the bind request; the screen shows X,
        // never B.
        telB = getIntent().getStringExtra("phoneNum");//接收的手机号

        // A prefers the profile's callPhone and falls back to phone when callPhone is empty; with
        // no profile at all, telA stays null and the view shows nothing.
        UserInforMationEnty info = AppFramentUtil.getUserInfoUtil();
        if (info != null)
        {
            //有callPhone优先使用callPhone，否则使用本地phone
            telA = info.getCallPhone();
            if (StringUtil.isNull(telA))
                telA = info.getPhone();
        }
        linkName = getIntent().getStringExtra("linkName");
        mTvMinePhoneNum.setText(telA);

        // Refreshing is the only path to getXTelNum, so the X number is fetched again on every
        // pull and only through the refresh view.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getXTelNum();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Back in the foreground, the flag is reset so the next delayed check after dialing starts
        // from false.
        isCanCallPhone = false;

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogCatUtil.getInstance(this).d("ContactBuyerActivity", "有拨打电话权限");
        // Leaving the foreground, for example because the dialer opened, marks the call as having
        // gone through for the 500 ms check in bindXTelNum.
        isCanCallPhone = true;
    }

    /**
     * desc:获取x号码
     */
    private void getXTelNum()
    {
        // Both callbacks hop to the UI thread, stop the refresh spinner first so it never stays
        // stuck, and catch every exception so a bad reply only prints a stack trace.
        contactBuyerApi.getXTelNum(new XCallBack()
        {
            @Override
            public void onOk(Object data)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (mRefreshView.isRefreshing) mRefreshView.stopRefresh(true);
                            // A null data would throw in toString here and land in the catch
                            // below, leaving telX unchanged.
                            if (Judge.isEmpty(data.toString()))
                            {
                                XToast.error("未知错误，请下拉刷新！");
                                return;
                            }

                            // A reply without a data object throws on getData and is swallowed by
                            // the catch, so the previous telX and text are kept.
                            getXTelNumBean = JSON.parseObject(data.toString(), GetXTelNumBean.class);

                            mTvBuyerPhoneNum.setText(getXTelNumBean.getData().getTelX());
                            telX = getXTelNumBean.getData().getTelX();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Object error)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // The null check lets a late error reply arrive without crashing if
                            // the view is gone.
                            if (mRefreshView != null && mRefreshView.isRefreshing) mRefreshView.stopRefresh(true);
                            XToast.error(error.toString());
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * desc:绑定X的电话号
     */
    private void bindXTelNum()
    {
        // The progress dialog opened here is hidden as the first step of every reply path below.
        showProgressDialog();
        // type and oid are read again from the launching intent on each call instead of being
        // cached in fields.
        contactBuyerApi.bindXTelNum(getIntent().getStringExtra("type"), telA, telB, telX, linkName, getIntent().getStringExtra("oid"), new XCallBack()
        {
            @Override
            public void onOk(Object data)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            hideProgressDialog();

                            BindBuyerBean bindBuyerBean = JSON.parseObject(data.toString(), BindBuyerBean.class);
                            // The bind counts as successful only when data is present and its oper
                            // field is exactly "1"; any other value, or a parse failure caught
                            // below, shows the same failure toast and does not dial.
                            if (!Judge.isEmpty(bindBuyerBean.getData()) && bindBuyerBean.getData().getOper().equals("1"))
                            {
                                AppAcitivityUtile.callPhone(ContactBuyerActivity.this, telX);
                                CallPhoneEvent.post();
                                // If the dialer has not pushed this screen into onPause within 500
                                // ms, isCanCallPhone is still false and the permission tips dialog
                                // is shown instead.
                                mHandler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (!isCanCallPhone)
                                            XPermission.showTipsDialog(ContactBuyerActivity.this);
                                    }
                                }, 500);
                            } else
                            {
                                XToast.info("绑定专属号码失败");
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            XToast.info("绑定专属号码失败");
                        }

                    }
                });
            }

            @Override
            public void onError(Object error)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            hideProgressDialog();
                            XToast.error(error.toString());
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }


    /**
     * desc:拨打电话的入口
     */

    private void callXNum()
    {
        // The request code is 1; the bind and the call happen only on the granted branch, and
        // denial just shows the tips dialog.
        XPermission.requestPermissions(this, 1, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener()
        {
            @Override
            public void onPermissionGranted()
            {
                bindXTelNum();
            }

            @Override
            public void onPermissionDenied()
            {
                XPermission.showTipsDialog(ContactBuyerActivity.this);
            }
        });
    }

    /**
     * False while this screen is in the foreground and true after onPause; read only by the
     * delayed check after dialing.
     */
    private boolean isCanCallPhone = false;

    private CommonDialog changePhoneNumDialog;
    private EditText et_enter_num;
    private String linkName;

    @OnClick({R.id.btn_call, R.id.ll_change_num, R.id.iv_question})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_call:
                MobclickAgent.onEvent(YouKeApplication.getContext(), "callPhone_myCustomer");
                // Guards against calling before a successful getXTelNum, since bindXTelNum and the
                // dialer both need telX.
                if (Judge.isEmpty(telX))
                {
                    XToast.error("买家号码有误，请下拉刷新重试！");
                    return;
                }
                callXNum();
                break;
            case R.id.ll_change_num:
                showChangePhoneDialog();
                break;
            case R.id.iv_question:
                WebViewUtilActivity.openWebViewUtilActivity(this, "https://help.example/line.html", "友客专线");
                break;
        }
    }

    private void showChangePhoneDialog()
    {
        // The dialog is built once and reused, so the listeners below see the same et_enter_num on
        // every later opening.
        if (changePhoneNumDialog == null)
        {
            changePhoneNumDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_change_phone_num)
                    .setCancelable(true)
                    .setWidthAndHeight((int) (XDensityUtils.getScreenWidth(this) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (changePhoneNumDialog.isShowing())
                                changePhoneNumDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_ensure, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // The entered text is not validated: an empty string still replaces
                            // telA and is sent to the server.
                            String newPhone = et_enter_num.getText().toString().trim();
                            mTvMinePhoneNum.setText(newPhone);
                            telA = newPhone;
                            if (changePhoneNumDialog.isShowing())
                                changePhoneNumDialog.dismiss();
                            // telA and the shown number change before the request, so they keep
                            // the new value whether or not the save succeeds.
                            newChangePhone(telA);
                        }
                    })
                    .create();

            // Assigned after create; the ensure listener reads it only on a later click, when it
            // is already set.
            et_enter_num = (EditText) changePhoneNumDialog.getViewById(R.id.et_enter_num);
        }

        // Skips show when the dialog is already on screen, so repeated taps do not stack calls.
        if (changePhoneNumDialog != null && !changePhoneNumDialog.isShowing())
            changePhoneNumDialog.show();
    }

    /**
     * 联系方式的修改接口
     *
     * @param phone 新的联系电话
     */
    private void newChangePhone(final String phone)
    {
        showProgressDialog();
        // Sends the new number as a form field named newPhone to the saveCallPhone endpoint,
        // tagged with this activity.
        ContractOkHttpClient.newBuilder()
                .addParam("newPhone", phone)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "call/saveCallPhone"))
                .tag(this).build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>()
                {

                    @Override
                    public void onSuccess(String result)
                    {
                        hideProgressDialog();
                        // On success the stored profile's callPhone is updated, so the next
                        // initView picks the new number as A.
                        UserInforMationEnty info = AppFramentUtil.getUserInfoUtil();
                        if (info != null)
                        {
                            info.setCallPhone(phone);
                            AppFramentUtil.setUserInfo(info);
                        }
                    }

                    @Override
                    public void onFailure(Call call, String message)
                    {
                        // Failure only closes the progress dialog, with no message, and the stored
                        // profile is left as it was.
                        hideProgressDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callPhoneSuccess(CallPhoneEvent event) {}

    /**
     * Used only to schedule the 500 ms permission check after dialing.
     */
    private Handler mHandler = new Handler()
    {
    };
}
