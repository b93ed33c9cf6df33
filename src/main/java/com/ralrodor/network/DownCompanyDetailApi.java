/*
 * Loads one searched company's detail by appending the keyword to a fixed path. It also requests
 * clue data for an offer id, using the same endpoint that GetClueApi calls.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索公司详情
 */
public class DownCompanyDetailApi extends InterfaceBean {
    public DownCompanyDetailApi(Context context) {
        super(context);
    }

    public void getCompanyDetail(String keyword, final XCallBack callBack){


        // The keyword is concatenated onto the path as is, with no query map.
        okhttp.get("http://wsdetail.b2b.example//youkerApp/single//"
                + keyword, null, callBack);
    }

    public void getGetClueData(String key, final CallBack callBack){
        Map<String, Object> params = new HashMap<String, Object>();
        //跟进过程 0：手动创建线索进入的公海 ；1：丢弃进入的公海 ；2:搜索公海进入后的线索；3:手动创建客户进入的公海
        //key  offer的id gsId 公司的id
        params.put("oid", key);
        // source is fixed at 3 here, while GetClueApi lets the caller pick it.
        params.put("source", 3);
        okhttp.get(InterfaceConfigurationUtil.GetClue, params, callBack);

    }
}
