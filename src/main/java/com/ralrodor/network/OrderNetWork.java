/*
 * Fetches the order list with an empty form POST to AppBaseUrl and reports through a CallBack.
 * Unlike LoginNetWork, it checks that the body is valid JSON before parsing it.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XStringUtils;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;

import java.io.IOException;
import java.util.HashMap;

public class OrderNetWork extends InterfaceBean {

    public OrderNetWork(Context mContext){
        super(mContext);
    }

    public void listaction(CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.AppBaseUrl+"public/order/list.action";
            HashMap<String, String> map=new HashMap<>();
            String json=okhttp.postForm(url,null,map);
            // A null or non-JSON body skips parsing. The raw body becomes the error message if it
            // is not empty; otherwise a fixed network-failure message in Chinese is used.
            if (null != json && XStringUtils.isJSONValid(json)){
                HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
                if(result.getRet().equals("ok")||result.getRet().equals("OK")){
                    mCallBack.onOk(result);
                }else{
                    // A parsed response whose ret is not "ok" or "OK" reports an empty message
                    // rather than the server's msg.
                    mCallBack.onError("");
                }
            }else {
                mCallBack.onError(StringUtil.isNotNull(json) ? json: "哎呀，网络不太给力呢～");
            }

            // Prevents the trailing onError("") from following a callback that has already run.
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCallBack.onError("");
    }


}
