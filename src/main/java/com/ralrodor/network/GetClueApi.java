/*
 * Reads clue data and changes clue status. Each method copies its arguments into a map and issues
 * a GET through the inherited okhttp client.
 */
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
     * Both ints are boxed into the map, so oid and source are always sent, including 0.
     */
    public void getGetClueData(int oid, int source, final CallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("oid", oid);
        params.put("source", source);
        okhttp.get(InterfaceConfigurationUtil.GetClue, params, callBack);
    }


    /**
     * ids and status are put even when null or empty, because there are no emptiness checks.
     */
    public void changeClueState(String ids, String status, final XCallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", ids);
        params.put("status", status);
        okhttp.get(InterfaceConfigurationUtil.ChangeClueStatus, params, callBack);
    }
}
