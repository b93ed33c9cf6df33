package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

import java.util.HashMap;
import java.util.Map;

public class GetClueApi extends InterfaceBean {
    public GetClueApi(Context context) {
        super(context);
    }

    /**
     * Unlike DownCompanyDetailApi.getGetClueData, the caller chooses source here.
     */
    public void getGetClueData(int oid, int source, final CallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("oid", oid);
        params.put("source", source);
        okhttp.get(InterfaceConfigurationUtil.GetClue, params, callBack);
    }


    public void changeClueState(String oid, String source, final XCallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The argument named oid is sent as ids, and source as status. Callers pass the clue ids
        // first and the new status second.
        params.put("ids", oid);
        params.put("status", source);
        okhttp.get(InterfaceConfigurationUtil.ChangeClueStatus, params, callBack);
    }
}
