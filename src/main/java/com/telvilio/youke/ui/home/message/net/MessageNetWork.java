/*
 * Posts a follow-up push request as a form to the pushFollowUp path on the YouKe base URL through
 * the inherited okhttp client, and reports the result through a CallBack. Success means a JSON
 * body whose ret field is exactly "ok"; every other outcome, including a null body, a missing ret
 * or any exception, ends in onError(null).
 */
package com.telvilio.youke.ui.home.message.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.InterfaceBean;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageNetWork extends InterfaceBean{
    String TAG = MessageNetWork.class.getSimpleName();
    public MessageNetWork(Context context) {
        super(context);
    }
    final String pushFollowUp="jpush/pushFollowUp";

    public void sendMessage(CallBack callBack, Map map){
        // With no callback, the request is not sent at all.
        if (callBack == null) return;
        try {
            String boday = okhttp.postForm(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, pushFollowUp), new HashMap<>(), map);
            if (boday!=null){
                JSONObject json = JSON.parseObject(boday);
                if (json!=null&&json.containsKey("ret")){
                    if ("ok".equals(json.getString("ret"))){
                        // Both callbacks get null, so callers learn only whether it worked or
                        // failed.
                        callBack.onOk(null);
                    }else {
                        callBack.onError(null);
                    }
                }else {
                    callBack.onError(null);
                }
            }else {
                callBack.onError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError(null);
        }
    }
}
