/*
 * Sends a new customer record and fetches the industry list. addCustomer copies each non-empty
 * argument into a parameter map under the same name, always adds source 1, and sends it through
 * okhttp.get with the caller's callback. getMainIndustryData sends no parameters.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于添加客户信息
 */

public class AddCustomerApi extends InterfaceBean {
    public AddCustomerApi(Context context) {
        super(context);
    }

    /**
     * @param cusName        客户名称
     * @param cusLevel       客户等级
     * @param areaId         地域id
     * @param mainProducts   主要产品
     * @param fax            传真
     * @param postcode       邮编
     * @param comment        备注
     * @param registerDate   成立时间
     * @param companySize    公司规模
     * @param businessScope  经营范围
     * @param provinceName   省份名称
     * @param cityName       城市名称
     * @param webSite      公司官网
     * @param callBack       结果回调
     */
    public void addCustomer(String cusName, String cusLevel, String areaId, String mainProducts, String fax, String postcode,
                            String comment, String registerDate, String companySize, String businessScope,
                            String provinceName, String cityName, String webSite, XCallBack callBack) {
        // HashMap keeps no insertion order, so reordering the puts below changes nothing in the
        // map that is sent.
        Map<String, Object> params = new HashMap<String, Object>();
        // Empty checks go through Judge.isEmpty; a skipped field is missing from the map, not
        // present with a blank value.
        if (!Judge.isEmpty(cusName)) {
            params.put("cusName", cusName);
        }
        if (!Judge.isEmpty(cusLevel)) {
            params.put("cusLevel", cusLevel);
        }
        if (!Judge.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        if (!Judge.isEmpty(postcode)) {
            params.put("postcode", postcode);
        }
        if (!Judge.isEmpty(mainProducts)) {
            params.put("mainProducts", mainProducts);
        }
        if (!Judge.isEmpty(fax)) {
            params.put("fax", fax);
        }
        if (!Judge.isEmpty(comment)) {
            params.put("comment", comment);
        }
        if (!Judge.isEmpty(companySize)) {
            params.put("companySize", companySize);
        }
        if (!Judge.isEmpty(businessScope)) {
            params.put("businessScope", businessScope);
        }
        if (!Judge.isEmpty(registerDate)) {
            params.put("registerDate", registerDate);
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
        // Added last and unconditionally, so source is present even when every other argument is
        // empty; AddClueApi sets the same flag.
        params.put("source", 1);
        okhttp.get(InterfaceConfigurationUtil.AddCustomer, params, callBack);
    }

    /**
     * 用于获取主营行业数据
     */
    public void getMainIndustryData(XCallBack xCallBack) {
        // Passes null params; identical to the lookups of the same name in AddClueApi and
        // AllIndustryApi.
        okhttp.get(InterfaceConfigurationUtil.AllIndustryList, null, xCallBack);
    }
}
