/*
 * Shows whether the signed-in account is linked to WeChat and lets the user remove that link.
 * onCreate builds the screen and calls isBind at once. isBind posts the stored unionid to the
 * isBindWx endpoint. A reply with ret "ok" and isBind 1 puts a nickname in guanlian_tv and makes
 * it clickable. Tapping the label opens a confirm dialog that is built once and then reused; its
 * confirm button calls uNBind, which posts the unionid to unBindWx and resets the label when the
 * reply reports success. Both requests are tagged with the activity so onDestroy can cancel
 * whichever is still pending.
 */
package com.telvilio.youke.ui.member.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

import okhttp3.Call;

/**
 * 关联微信
 */
public class AssociatedWeChatInfoActivity extends BaseActicity {
    /**
     * Status label: it shows the linked nickname or a fallback while bound, and the unlinked text
     * otherwise. It has a click listener only while bound.
     */
    TextView guanlian_tv;
    /**
     * Confirm dialog, created lazily on the first tap and reused afterwards; it stays null until
     * then.
     */
    CommonDialog commonDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up guanlian_tv, or findViewById finds
        // nothing and the request callbacks would work on a null label.
        setContentView(R.layout.activity_associated_wechat);
        initView();
        setTitleName(getString(R.string.wechat_deletebind));
        initBack();
        setRight_tvVisibility(View.GONE);

        // The binding query runs once per creation, so the label keeps its layout text until the
        // reply arrives.
        isBind();

    }


    @Override
    public void initView() {
        super.initView();
        guanlian_tv = findViewById(R.id.guanlian_tv);

    }

    /**
     * Empty override, so nothing runs for this hook on this screen.
     */
    @Override
    public void setTransparent() {

    }

    /**
     * The builder runs only while commonDialog is null, so both listeners refer to the same dialog
     * instance. Cancel only dismisses it; confirm dismisses it and then starts uNBind.
     */
    private void showMoreOperateDialog() {
        if (null == commonDialog) {
            commonDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_delete_bind)
                    .setCancelable(true)
                    .fullWidth()
                    .setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.center_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                            uNBind();
                        }
                    }).create();
        }
        // The texts are set again before every show. Showing is skipped while the dialog is
        // already visible, so quick repeated taps don't stack it.
        if (null != commonDialog && !commonDialog.isShowing()) {
            commonDialog.setText(R.id.content_text, "确定解除微信与买卖通账号的绑定关系？");
            commonDialog.setText(R.id.center_tv, getString(R.string.determine));

            commonDialog.show();
        }
    }

    private void isBind() {
        // The offline check comes before showProgressDialog, so an early return never leaves a
        // progress dialog on screen.
        if (!NetworkUtlil.isNetWorkAvailable(this)) {
            XToast.normal(getString(R.string.xloading_no_network_text));
            return;
        }
        // unionid stays null when no cached user info exists, and it is still sent as the
        // parameter.
        String unionid = null;
        if (null != userInforMationEnty) {
            unionid = userInforMationEnty.getUnionid();
        }
        showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .addParam("unionid", unionid)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "/login/isBindWx"))
                .tag(this)
                .build(this)
                .enqueue(new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String responseBody) {
                        hideProgressDialog();
                        JSONObject object = JSON.parseObject(responseBody);
                        // isBind defaults to 0, so a ret other than "ok", a missing field or an
                        // unparsable body all fall to the unlinked branch. For example,
                        // {"ret":"ok","isBind":1} gives 1, while {"ret":"fail","isBind":1} gives
                        // 0.
                        int isBind = 0;
                        if (object != null && object.containsKey("ret") && "ok".equals(object.getString("ret"))) {
                            if (object.containsKey("isBind")) {
                                isBind = object.getInteger("isBind");
                            }
                        }
                        if (isBind == 1) {
                            String nickName = null;
                            // The cached nickname is used only when it is non-empty; otherwise a
                            // fixed linked text is shown.
                            if (userInforMationEnty != null && StringUtil.isNotNull(userInforMationEnty.getNickName())) {
                                nickName = userInforMationEnty.getNickName();
                            } else {
                                nickName = "已关联";
                            }
                            guanlian_tv.setText(nickName);
                            guanlian_tv.setTextColor(getResources().getColor(R.color.color_1B8AD1));
                            // The listener is attached only in the bound branch, so in the
                            // unlinked state a tap on the label does nothing.
                            guanlian_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showMoreOperateDialog();
                                }
                            });
                        } else {
                            guanlian_tv.setText("未关联");
                            guanlian_tv.setTextColor(getResources().getColor(R.color.color_999999));
                        }
                    }

                    @Override
                    public void onFailure(Call call, String msg) {
                        hideProgressDialog();
                        XToast.error(msg).show();
                    }
                });
    }

    private void uNBind() {
        // As in isBind, the network check comes first so no progress dialog is left open when
        // offline.
        if (!NetworkUtlil.isNetWorkAvailable(this)) {
            XToast.normal(getString(R.string.xloading_no_network_text));
            return;
        }

        showProgressDialog();


        // User info is read fresh from AppFramentUtil here, while isBind reads the inherited
        // userInforMationEnty field.
        UserInforMationEnty enty = AppFramentUtil.getUserInfoUtil();
        String unionid = null;
        if (enty != null) {
            unionid = enty.getUnionid();
        }
        ContractOkHttpClient.newBuilder()
                .addParam("unionid", unionid)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "/login/unBindWx"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String responseBody) {
                        hideProgressDialog();
                        // sscCode starts at "0". Only a ret "ok" reply whose data object holds
                        // oper "1" counts as success. For example,
                        // {"ret":"ok","data":{"oper":"1"}} unlinks, while
                        // {"ret":"ok","data":{"oper":"0"}} shows the failure toast.
                        String sscCode = "0";
                        JSONObject object = JSON.parseObject(responseBody);
                        if (object != null && object.containsKey("ret") && "ok".equals(object.getString("ret"))) {
                            if (object.containsKey("data") && object.getJSONObject("data").containsKey("oper")) {
                                sscCode = object.getJSONObject("data").getString("oper");
                            }
                        }

                        if ("1".equals(sscCode)) {
                            XToast.success("解绑成功");
                            guanlian_tv.setText("未关联");
                            guanlian_tv.setTextColor(getResources().getColor(R.color.color_999999));
                            // Clearing the listener stops the label from reopening the confirm
                            // dialog once the account is unlinked.
                            guanlian_tv.setOnClickListener(null);
                        } else {
                            XToast.error("解绑失败");
                        }

                    }

                    @Override
                    public void onFailure(Call call, String msg) {
                        hideProgressDialog();
                        XToast.error(msg).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any isBind or uNBind request still pending under this activity's tag.
        ContractOkHttpClient.cancelTag(this);
    }


}
