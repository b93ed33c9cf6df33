/*
 * Records follow-ups for either a customer or a clue. Both methods build the same map: content and
 * both dates are always present, and the three link fields appear only when non-empty. The methods
 * then differ only in the type value and in the endpoint passed to okhttp.get.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class AddFollowApi extends InterfaceBean {
    public AddFollowApi(Context context) {
        super(context);
    }

    /**
     * 添加客户跟进
     *
     * @param content         跟进内容
     * @param serviceDate     跟进时间
     * @param nextServiceDate 下次联系时间
     * @param ids             关联联系人
     * @param cusId           客户id
     * @param leadsId         线索id
     * @param XCallBack       XCallBack
     */
    public void addCustomerFollow(String content, String serviceDate, String nextServiceDate,
                                  String ids, String cusId, String leadsId, XCallBack XCallBack) {
        // content, serviceDate and nextServiceDate are put without an empty check, so a null or
        // empty argument is still stored under its key.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        params.put("serviceDate", serviceDate);
        params.put("nextServiceDate", nextServiceDate);

        // ids, cusId and leadsId are each optional, so a follow-up may carry any combination of
        // them, including none.
        if (!Judge.isEmpty(ids)) {
            params.put("ids", ids);
        }
        if (!Judge.isEmpty(cusId)) {
            params.put("cusId", cusId);
        }
        if (!Judge.isEmpty(leadsId)) {
            params.put("leadsId", leadsId);
        }
        // type 1 goes with the customer follow-up endpoint; addClueFollow sends 2 to its own
        // endpoint.
        params.put("type", 1);
        okhttp.get(InterfaceConfigurationUtil.AddFollow, params, XCallBack);
    }

    /**
     * 用于添加线索跟进
     *
     * @param content
     * @param serviceDate
     * @param nextServiceDate
     * @param ids
     * @param cusId
     * @param leadsId
     * @param XCallBack
     */
    public void addClueFollow(String content, String serviceDate, String nextServiceDate,
                              String ids, String cusId, String leadsId, XCallBack XCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        params.put("serviceDate", serviceDate);
        params.put("nextServiceDate", nextServiceDate);

        if (!Judge.isEmpty(ids)) {
            params.put("ids", ids);
        }
        if (!Judge.isEmpty(cusId)) {
            params.put("cusId", cusId);
        }
        if (!Judge.isEmpty(leadsId)) {
            params.put("leadsId", leadsId);
        }
        // type 2 pairs with AddFollowClue; apart from this value and the endpoint, the method
        // matches addCustomerFollow.
        params.put("type", 2);
        okhttp.get(InterfaceConfigurationUtil.AddFollowClue, params, XCallBack);
    }


}
