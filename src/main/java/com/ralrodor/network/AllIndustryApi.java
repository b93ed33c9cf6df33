/*
 * Fetches the industry list with no parameters, handing the caller's XCallBack to okhttp.get.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

public class AllIndustryApi extends InterfaceBean {
    public AllIndustryApi(Context context) {
        super(context);
    }

    public void getMainIndustryData(XCallBack xCallBack) {
        okhttp.get(InterfaceConfigurationUtil.AllIndustryList, null, xCallBack);
    }
}
