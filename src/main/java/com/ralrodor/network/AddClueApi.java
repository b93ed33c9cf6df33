/*
 * Builds request parameters for clue endpoints and hands them, with the caller's XCallBack, to the
 * inherited okhttp helper. The two lookup methods send no parameters. addClueData gathers up to
 * nineteen optional form fields plus a fixed source flag and posts them to the add/change-clue
 * endpoint.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class AddClueApi extends InterfaceBean {
    public AddClueApi(Context context) {
        super(context);
    }

    /**
     * Passes null instead of a parameter map, so the industry list is requested with no query
     * parameters at all.
     */
    public void getMainIndustryData(XCallBack xCallBack) {
        okhttp.get(InterfaceConfigurationUtil.AllIndustryList, null, xCallBack);
    }


    /**
     * Same pattern as getMainIndustryData, aimed at the area-list endpoint.
     */
    public void getGetAllAreaData(XCallBack xCallBack) {
        okhttp.get(InterfaceConfigurationUtil.AllAreaList, null, xCallBack);
    }

    public void addClueData(String companyName,String mainProducts,String registerDate,
                            String companySize,String businessScope,String contactMan,
                            String mobile,String title,String id,String provinceName,String cityName,String webSite,
                            String email,String areaId,String telephone,String purchaseNum,String remark,
    String purchaseProvince,String purchaseCity,XCallBack XCallBack) {
        // Each optional field is added only when Judge.isEmpty does not report it empty, so a
        // skipped value is absent from the map rather than stored blank; for example an empty
        // webSite produces no webSite key.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!Judge.isEmpty(companyName)) {
            params.put("companyName", companyName);
        }
        // source is always sent as the integer 1, whatever the other arguments hold.
        params.put("source", 1);
        if (!Judge.isEmpty(mainProducts)) {
            params.put("mainProducts", mainProducts);
        }
        if (!Judge.isEmpty(registerDate)) {
            params.put("registerDate", registerDate);
        }
        if (!Judge.isEmpty(companySize)) {
            params.put("companySize", companySize);
        }
        if (!Judge.isEmpty(businessScope)) {
            params.put("businessScope", businessScope);
        }

        if (!Judge.isEmpty(contactMan)) {
            params.put("contactMan", contactMan);
        }
        if (!Judge.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!Judge.isEmpty(title)) {
            params.put("title", title);
        }
        // id is forwarded only when present; the same call is made with or without it.
        if (!Judge.isEmpty(id)) {
            params.put("id", id);
        }
        if (!Judge.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        if (!Judge.isEmpty(provinceName)) {
            params.put("provinceName", provinceName);
        }
        if (!Judge.isEmpty(cityName)) {
            params.put("cityName", cityName);
        }
        if (!Judge.isEmpty(webSite)) {
            params.put("webSite", webSite);
        }
        if (!Judge.isEmpty(email)) {
            params.put("email", email);
        }
        if (!Judge.isEmpty(telephone)) {
            params.put("telephone", telephone);
        }
        if (!Judge.isEmpty(purchaseNum)) {
            params.put("purchaseNum", purchaseNum);
        }
        if (!Judge.isEmpty(remark)) {
            params.put("remark", remark);
        }
        if (!Judge.isEmpty(purchaseProvince)) {
            params.put("purchaseProvince", purchaseProvince);
        }
        if (!Judge.isEmpty(purchaseCity)) {
            params.put("purchaseCity", purchaseCity);
        }
        // Unlike the two lookups, this sends the map with okhttp.post rather than get.
        okhttp.post(InterfaceConfigurationUtil.AddChangeClue, params, XCallBack);
    }

}
