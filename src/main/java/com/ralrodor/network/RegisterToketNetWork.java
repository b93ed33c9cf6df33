/*
 * Stores the device's push registerid together with the user's account and ssoid by posting a form
 * to the jpush endpoint under YouKeBaseUrl. The callback hears only about failures: a response
 * with ret "ok" triggers no callback at all.
 */
package com.ralrodor.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterToketNetWork extends InterfaceBean {
    String TAG=RegisterToketNetWork.class.getSimpleName();
    String RegisterToketFace = "/xgAccount/saveXgAccount";//保存token
    String IsBindWxFace = "/login/isBindWx";//是否绑定微信
    String UnBindWxFace = "/login/unBindWx";//解绑微信
    /**
     * This relative path and YouKeBaseUrl are passed to StringUtil.formatURL to build the request
     * URL.
     */
    String SaveJgAccount = "jpush/saveJgAccount";

    public RegisterToketNetWork(Context context) {
        super(context);
    }

    /**
     * 保存极光注册账号 registerid和手机号
     * @param registerid
     * @param account
     * @param mCallBack
     */
    public void netRegisterToketJP(String registerid, String account, String ssoid, CallBack mCallBack) {
        // With no callback there is nothing to report to, so no request is sent at all.
        if (mCallBack == null)
            return;
        try {
            String url = StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, SaveJgAccount);
            Map<String, String> postParmas = new HashMap<>();
            // Each value is added only when StringUtil finds it present, so a call where all three
            // values are missing still posts an empty form.
            if(StringUtil.isNotNull(registerid)){
                postParmas.put("registerid", registerid);
            }
            if(StringUtil.isNotNull(ssoid)){
                postParmas.put("ssoid",ssoid);
            }
            if (!StringUtil.isNull(account)) {
                postParmas.put("account", account);
            }
            // Sends an empty header map with the form parameters.
            String json = okhttp.postForm(url, new HashMap<>(), postParmas);
            if (json != null) {
                JSONObject testJson = JSON.parseObject(json);
                // The body is parsed with fastjson. A null body, a null parse or a missing ret key
                // each count as failure.
                if (testJson != null && testJson.containsKey("ret")) {
                    // Only the exact lowercase "ok" counts as success here; "OK" is treated as an
                    // error.
                    if (!"ok".equals(testJson.getString("ret"))) {
                        mCallBack.onError(null);
                    }
                } else {
                    mCallBack.onError(null);
                }
            } else {
                mCallBack.onError(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure path, including this catch of any exception, calls onError(null), so
            // callers get no message and must cope with a null argument.
            mCallBack.onError(null);
        }
    }

}
