/*
 * Requests one page of call records, sending only the page number as a string parameter. Unlike
 * getMyClueData, no pageSize key is sent.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

import java.util.HashMap;
import java.util.Map;

public class CallRecordApi extends InterfaceBean {
    public CallRecordApi(Context context) {
        super(context);
    }
    public void getCallRecordData(String page,XCallBack XCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        okhttp.get(InterfaceConfigurationUtil.CallRecord,params,XCallBack);
    }
}
