/*
 * Reads and changes the user's customers: a filtered paged list, marking a deal, giving customers
 * up, and a keyword search. Every method sends a GET through okhttp.get and passes the XCallBack
 * along, so parsing and delivery are handled there rather than here.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class MineCustomApi extends InterfaceBean {
    public MineCustomApi(Context mContext){
        super(mContext);
    }

    /**
     * 查询我的客户列表
     * @param cusLevel
     * @param cusStatus
     * @param begin
     * @param end
     * @param provinceId
     * @param cityId
     * @param orderType
     * @param page
     * @param sourceList
     * @param mCallBack
     */
    public void getMineCustomerList(String cusLevel,String cusStatus,String begin,String end,String provinceId,String cityId,String orderType,String page
            ,String sourceList,XCallBack mCallBack){
        // Every filter is optional and is added only when it is not empty. Note that provinceId
        // and cityId are sent under the keys provinceName and cityName.
        Map<String,Object> map=new HashMap<>();

        if(!Judge.isEmpty(cusLevel))
        map.put("cusLevel_list",cusLevel);

        if(!Judge.isEmpty(cusStatus))
        map.put("cusStatus_list",cusStatus);

        if(!Judge.isEmpty(begin))
            map.put("createDateStartTime",begin);
        if(!Judge.isEmpty(end))
            map.put("createDateEndTime",end);
        if(!Judge.isEmpty(provinceId))
            map.put("provinceName",provinceId);
        if(!Judge.isEmpty(cityId))
            map.put("cityName",cityId);

        if(!Judge.isEmpty(orderType))
        map.put("orderType",orderType);

        // page stays a string and is left out when empty; pageSize is always 10 for this list.
        if(!Judge.isEmpty(page))
        map.put("page",page);

        if(!Judge.isEmpty(sourceList))
            map.put("source_list",sourceList);
        map.put("pageSize",10);
        okhttp.get(InterfaceConfigurationUtil.MineCustomerList,map,mCallBack);
    }

    /**
     * 成交客户
     * @param id
     */

    public void dealCustomerSuccess(String id,XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        // Sent under cusIds, the same key that abandomCustomer uses.
        map.put("cusIds",id);
        okhttp.get(InterfaceConfigurationUtil.DealCustomerSuccess,map,mCallBack);
    }


    /**
     * 放弃客户
     * @param str
     * @param reason
     */
    public void abandomCustomer(String str,int reason,XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        map.put("cusIds",str);
        // state is fixed at 1 for every give-up request.
        map.put("state",1);
        if(!Judge.isEmpty(reason))
            map.put("giveupReason",reason);
        okhttp.get(InterfaceConfigurationUtil.AbandonCustomer,map,mCallBack);
    }

    /**
     * 查询我的客户
     * @param key
     * @param mCallBack
     */

    public void searchMineCustomer(String key,XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        // Uses the same list endpoint as getMineCustomerList but sends only keyword, so no page,
        // pageSize or filter keys go out.
        map.put("keyword",key);

        okhttp.get(InterfaceConfigurationUtil.MineCustomerList,map,mCallBack);
    }
}
