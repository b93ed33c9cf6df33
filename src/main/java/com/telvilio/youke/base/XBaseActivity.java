/*
 * Base activity that gives every screen the same setup and teardown: layout, ButterKnife binding,
 * EventBus registration, a lazily created progress dialog, MobclickAgent pause and resume calls,
 * and several dialogs. onCreate registers with ActivityManager, sets getLayoutId() when it is
 * positive, then calls initData and initView in that order. onDestroy undoes the registrations and
 * releases the progress dialog, call dialog and binder. Both call-phone dialogs share one cached
 * commonDialog_call. isFaceStatus gates actions behind an identity prompt, and getmmtinfo queries
 * the account and, for data "2", hands off to showSelectDialog, which opens
 * UpgradeMemberWebActivity with request code 1.
 */
package com.telvilio.youke.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.identity_authentication.UpLoadIdCardActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XPermission;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.ActivityManager;
import com.syvinor.widget.XProgressDialog;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public abstract class XBaseActivity extends AppCompatActivity implements ICallback {

    /**
     * Created on the first showProgressDialog and reused; onDestroy dismisses it and sets it back
     * to null.
     */
    protected XProgressDialog mProgressDialog;
    /**
     * Set by initData; onDestroy unbinds it only after Judge.isEmpty reports it as non-empty.
     */
    protected Unbinder mUnbinder;
    /**
     * Must be true before onCreate reaches its EventBus check, which runs after initView, so a
     * field initializer, initData or initView can set it. onDestroy unregisters only while it is
     * still true.
     */
    public boolean isRegisteredEventBus = false; //是否注册事件分发
    /**
     * Assigned at the end of onCreate, after initData and initView, so it is null while those two
     * run.
     */
    Context context;
    /**
     * One call dialog per activity, built on first use by either callPhoneDialog overload and
     * reused afterwards.
     */
    private CommonDialog commonDialog_call;
    CommonDialog ensureDialog;
    CommonDialog selectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ActivityManager.getInstance().addActivity(this);
        // A layout ID of zero or below skips setContentView, leaving the subclass to set its own
        // content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // initData runs before initView so ButterKnife bindings exist when views are set up; both
        // rely on the content view set just above.
        initData(savedInstanceState);
        initView();
        if (isRegisteredEventBus) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        context = XBaseActivity.this;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // XPermission handles the result first, so its grant or deny listeners, as in
        // callPhoneDialog, run before the framework call.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this);
    }


    /**
     * 已废弃，请使用initView()
     */
    @Deprecated
    @Override
    public void initView(View view) {

    }


    public void showProgressDialog() {
        try {
            if (null == mProgressDialog) {
                mProgressDialog = new XProgressDialog(this);
            }

            // Repeated calls while showing are ignored; any exception from creating or showing the
            // dialog is printed and swallowed.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String hintText) {
        try {
            if (null == mProgressDialog) {
                mProgressDialog = new XProgressDialog(this);
            }

            // The hint is applied only when the dialog is hidden, so a second call with different
            // text while it is visible keeps the first text.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.setHintText(hintText);
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: remove from ActivityManager, then unregister from EventBus
        // only if the flag is set and the activity is still registered.
        ActivityManager.getInstance().remove(this);
        if (isRegisteredEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        if (null != mProgressDialog) {
            // Dismissed without an isShowing check, then cleared so a later showProgressDialog
            // builds a new one.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (null != commonDialog_call && commonDialog_call.isShowing()) {
            commonDialog_call.dismiss();
        }
        if (!Judge.isEmpty(mUnbinder)) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired, so each foreground period is
        // reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //拨打电话
    public void callPhoneDialog(final String phone) {
        // Asks for CALL_PHONE with request code 2; the listener below runs once XPermission has
        // the result, which onRequestPermissionsResult forwards.
        XPermission.requestPermissions(this, 2, new String[]{
                        Manifest.permission.CALL_PHONE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (commonDialog_call == null) {
                            // Built once with only the cancel handler; the confirm handler is
                            // attached on each call below so it dials that call's number.
                            commonDialog_call = new CommonDialog.Builder(XBaseActivity.this).setContentView(R.layout.call_up_dialog)//layout布局文件
                                    .setCancelable(true).fullWidth().setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            commonDialog_call.dismiss();
                                        }
                                    })
                                    .create();

                        }

                        // If the dialog is already showing, neither text nor confirm handler
                        // changes, so the number on screen stays the earlier one.
                        if (commonDialog_call != null && !commonDialog_call.isShowing()) {
                            commonDialog_call.setText(R.id.content_text, phone);
                            commonDialog_call.setOnClickListener(R.id.center_tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppAcitivityUtile.callPhone(context, phone);
                                    commonDialog_call.dismiss();
                                }
                            });
                            commonDialog_call.show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        // Shows XPermission's tips dialog with context, which is this activity
                        // once onCreate has finished.
                        XPermission.showTipsDialog(context);
                    }
                });
    }

    //拨打电话
    public void callPhoneDialog(final String phone, final CallBack callBack) {
        // This overload requests no permission. Its confirm handler, and the callBack it captures,
        // are attached on every call, also to a dialog the one-argument form built. The number is
        // read from content_text when tapped, so it follows the latest setText.
        if (commonDialog_call == null) {
            commonDialog_call = new CommonDialog.Builder(XBaseActivity.this).setContentView(R.layout.call_up_dialog)//layout布局文件
                    .setCancelable(true).fullWidth().setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog_call.dismiss();
                        }
                    }).create();

        }
        commonDialog_call.setOnClickListener(R.id.center_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack.onOk runs before dialing and callBack is used without a null check, so
                // callers must pass a non-null one.
                callBack.onOk(null);
                AppAcitivityUtile.callPhone(context, ((TextView) commonDialog_call.getViewById(R.id.content_text)).getText().toString());
                commonDialog_call.dismiss();
            }
        });

        // Text is set whether or not the dialog is showing, while the one-argument form sets it
        // only when the dialog is hidden.
        commonDialog_call.setText(R.id.content_text, phone);
        if (commonDialog_call != null && !commonDialog_call.isShowing()) {
            commonDialog_call.show();
        }
    }

    /**
     * 判断时否是冻结用户，是则弹出认证提示框
     *
     * @return 非冻结用户时返回true
     */
    public boolean isFaceStatus() {
        // Defaults to "1": with no stored user info the user is treated as frozen and sees the
        // prompt.
        String faceStatus = "1";
        UserInforMationEnty enty = AppFramentUtil.getUserInfoUtil();
        if (enty != null) {
            faceStatus = enty.getFaceStatus();
        }
        // Only the exact string "1" blocks; "0", any other value or a null from getFaceStatus
        // returns true. For example faceStatus "1" shows the dialog and returns false.
        if ("1".equals(faceStatus)) {
            showEnsureDialog(faceStatus);
            return false;
        }
        return true;
    }

    /**
     * 显示身份认证提示框
     */
    private void showEnsureDialog(String faceStatus) {
        try {
            // A new dialog is built unless one is already showing. It is not cancelable, so it can
            // only be closed through btn_go or btn_cancle.
            if (ensureDialog != null && ensureDialog.isShowing()) {
                return;
            }
            ensureDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_frozenuser)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .setOnClickListener(R.id.btn_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();
                            // Dismisses first, then opens the ID-card upload screen through
                            // UpLoadIdCardActivity.openResult.
                            UpLoadIdCardActivity.openResult(XBaseActivity.this);
                        }
                    })
                    .setOnClickListener(R.id.btn_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();
                        }
                    })
                    .create();
            // tv_info03 gets text parsed by Html.fromHtml, whose font tag colors one part of it
            // F06B6C.
            TextView view = (TextView) ensureDialog.findViewById(R.id.tv_info03);
            view.setText(Html.fromHtml("您尚未通过<font color=#F06B6C>个人身份认证</font>"));
            if (ensureDialog != null && !ensureDialog.isShowing()) {
                ensureDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询账号信息，返回"2"时弹出身份选择框
     */
    public void getmmtinfo() {
        // The progress dialog is hidden in both onSuccess and onFailure, so every finished request
        // closes it.
        showProgressDialog();
        String username = "";
        // With no stored user info the request still goes out, with an empty username.
        UserInforMationEnty enty = AppFramentUtil.getUserInfoUtil();
        if (enty != null) {
            username = enty.getUserName();
        }
        // Built with ContractOkHttpClient: username as a parameter, the URL from
        // StringUtil.formatURL with YouKeBaseUrl and accSet/getmmtinfo, tagged with this activity,
        // and enqueued with the callback below.
        ContractOkHttpClient.newBuilder()
                .addParam("username", username)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "accSet/getmmtinfo"))
                .tag(this)
                .build(this)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        JSONObject object = JSON.parseObject(response);
                        // Acts only when ret is "ok" and data is "2"; any other data, or a missing
                        // or different ret, ends quietly after hiding the progress dialog.
                        if (null != object && object.containsKey("ret") && "ok".equals(object.getString("ret"))) {
                            String data = object.getString("data");
                            if ("2".equals(data)) {
                                showSelectDialog(data);

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call call, String error) {
                        hideProgressDialog();
                        // The error string from BaseCallBack is shown in an error toast.
                        XToast.error(error).show();
                    }
                });
    }

    /**
     * 跳转升级页面，data为"2"时先选择身份
     */
    public void showSelectDialog(String data) {
        try {
            // Any data other than "2" skips the dialog and opens UpgradeMemberWebActivity by class
            // name, with data as the "ispersonal" extra and request code 1. For example data "1"
            // opens it directly.
            if (!"2".equals(data)) {
                Intent intent = new Intent();
                intent.setClassName(context, "com.telvilio.youke.ui.member.activity.UpgradeMemberWebActivity");
                intent.putExtra("ispersonal", data);
                startActivityForResult(intent, 1);
                return;
            }
            // A new non-cancelable dialog is built on each call; it closes only through btn_cancle
            // or a successful btn_go.
            selectDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_selectuser)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .setOnClickListener(R.id.btn_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDialog.dismiss();
                        }
                    })
                    .create();
            TextView tv_select_company = (TextView) selectDialog.findViewById(R.id.tv_select_company);
            TextView tv_select_personal = (TextView) selectDialog.findViewById(R.id.tv_select_personal);
            tv_select_company.setBackgroundResource(R.mipmap.icon_company_unselect);
            tv_select_personal.setBackgroundResource(R.mipmap.icon_personal_unselect);
            // Each option's tag holds its Boolean selected state; both start false, so the user
            // must pick one before continuing.
            tv_select_company.setTag(false);
            tv_select_personal.setTag(false);
            //选择企业
            tv_select_company.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an option that is already selected does nothing; otherwise it
                    // becomes selected and the other is reset, so at most one tag is true.
                    if (v.getTag() instanceof Boolean && (Boolean) v.getTag()) {
                        return;
                    }
                    v.setTag(true);
                    v.setBackgroundResource(R.mipmap.icon_company_select);
                    tv_select_personal.setTag(false);
                    tv_select_personal.setBackgroundResource(R.mipmap.icon_personal_unselect);

                }
            });
            //选择个人
            tv_select_personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Boolean && (Boolean) v.getTag()) {
                        return;
                    }
                    v.setTag(true);
                    v.setBackgroundResource(R.mipmap.icon_personal_select);
                    tv_select_company.setTag(false);
                    tv_select_company.setBackgroundResource(R.mipmap.icon_company_unselect);
                }
            });
            TextView textView = (TextView) selectDialog.getViewById(R.id.btn_go);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads both tags, taking false for a missing or non-Boolean tag.
                    boolean isYes_s = false;
                    if (tv_select_company.getTag()!=null&&tv_select_company.getTag() instanceof Boolean) {
                         isYes_s = (boolean) tv_select_company.getTag();
                    }
                    boolean isYes_s2 = false;
                    if (tv_select_personal.getTag()!=null&&tv_select_personal.getTag() instanceof Boolean) {
                        isYes_s2 = (boolean) tv_select_personal.getTag();
                    }
                    if (isYes_s || isYes_s2) {
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.telvilio.youke.ui.member.activity.UpgradeMemberWebActivity");
                        // isCompany carries only the company tag: picking personal sends false and
                        // picking company sends true.
                        intent.putExtra("isCompany", isYes_s);
                        startActivityForResult(intent, 1);
                        if (selectDialog != null) {
                            selectDialog.dismiss();
                        }
                    } else {
                        // With neither option chosen the dialog stays open and a toast asks for a
                        // choice.
                        XToast.info("请择您的身份");
                    }
                }
            });
            if (selectDialog != null && !selectDialog.isShowing()) {
                selectDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
