/*
 * Fetches the full area list with no parameters and passes the response to the caller's XCallBack.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

/**
 * 获取地区信息
 */

public class GetAllAreaApi extends InterfaceBean {
    public GetAllAreaApi(Context context) {
        super(context);
    }

    public void getGetAllAreaData(final XCallBack callBack) {

        okhttp.get(InterfaceConfigurationUtil.AllAreaList, null, callBack);
    }
}
