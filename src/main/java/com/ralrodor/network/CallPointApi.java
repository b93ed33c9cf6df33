/*
 * Requests the call-point value with no parameters through okhttp.get. Compare getCallPonit in
 * AppToolsNetWork, which also writes the value into the local user record.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

public class CallPointApi extends InterfaceBean{
    public CallPointApi(Context context) {
        super(context);
    }

    /*
    获取通话点数
     */
    public void getCallPoint(XCallBack XCallBack){

        okhttp.get(InterfaceConfigurationUtil.GetUserCallPoint,null,XCallBack);

    }
}
