/*
 * Lists the user's clues with optional filters and paging, and calls the same status and detail
 * endpoints that MineClueDetailApi uses. The two getMyClueData overloads build the same map; the
 * longer one adds an optional keyword. The list calls report through a CallBack, while the others
 * use an XCallBack.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class MyClueApi extends InterfaceBean {

    public MyClueApi(Context mContext){
        super(mContext);
    }

    /**
     * 查询我的线索
     * @param status
     * @param provinceId
     * @param cityId
     * @param orderType
     * @param claimDateStart
     * @param claimDateEnd
     * @param page
     * @param sourceList
     * @param leadsLevelList
     * @param mCallBack
     */
    public void getMyClueData(String status,String provinceId,String cityId,String orderType,String claimDateStart,String claimDateEnd,int page,String sourceList
            ,String leadsLevelList, CallBack mCallBack){
        // Each string filter is added only when it is not empty. provinceId and cityId are sent
        // under provinceName and cityName.
        Map<String,Object> map=new HashMap<>();

        if(!Judge.isEmpty(status))
        map.put("status",status);

        if(!Judge.isEmpty(orderType))
        map.put("orderType",orderType);

        if(!Judge.isEmpty(provinceId))
        map.put("provinceName",provinceId);

        if(!Judge.isEmpty(cityId))
        map.put("cityName",cityId);

        if(!Judge.isEmpty(claimDateStart))
        map.put("claimDateStart",claimDateStart);

        if(!Judge.isEmpty(claimDateEnd))
        map.put("claimDateEnd",claimDateEnd);

        if(!Judge.isEmpty(sourceList))
        map.put("sourceList",sourceList);

        // The key is spelled LeadsLevelList with a capital L, unlike sourceList beside it.
        // Changing the spelling changes the request the server receives.
        if(!Judge.isEmpty(leadsLevelList))
        map.put("LeadsLevelList",leadsLevelList);
        // page is an int and is always sent, even when it is 0. pageSize is fixed at 10, so each
        // page asks for ten clues.
        map.put("page",page);

        map.put("pageSize",10);

        // Passes a CallBack rather than an XCallBack, which picks a different okhttp.get overload
        // from the other methods here.
        okhttp.get(InterfaceConfigurationUtil.MyClue,map,mCallBack);
    }

    /**
     * Repeats the filter logic of the overload above with an added keyword. A change to any filter
     * has to be made in both methods to keep the two requests alike.
     */
    public void getMyClueData(String status,String provinceId,String cityId,String orderType,String claimDateStart,String claimDateEnd,int page,String sourceList
            ,String leadsLevelList,String keyWord, CallBack mCallBack){
        Map<String,Object> map=new HashMap<>();

        if(!Judge.isEmpty(status))
        map.put("status",status);

        if(!Judge.isEmpty(orderType))
            map.put("orderType",orderType);

        if(!Judge.isEmpty(provinceId))
            map.put("provinceName",provinceId);

        if(!Judge.isEmpty(cityId))
            map.put("cityName",cityId);

        if(!Judge.isEmpty(claimDateStart))
            map.put("claimDateStart",claimDateStart);

        if(!Judge.isEmpty(claimDateEnd))
            map.put("claimDateEnd",claimDateEnd);

        if(!Judge.isEmpty(sourceList))
            map.put("sourceList",sourceList);

        if(!Judge.isEmpty(leadsLevelList))
            map.put("LeadsLevelList",leadsLevelList);

        // The keyword is added only when it is not empty, so an empty search sends the same
        // request as the shorter overload.
        if(!Judge.isEmpty(keyWord))
            map.put("keyword",keyWord);
        map.put("page",page);

        map.put("pageSize",10);

        okhttp.get(InterfaceConfigurationUtil.MyClue,map,mCallBack);
    }


    /**
     * 更改线索状态
     * @param id
     * @param mCallBack
     */

    public void changeClueState(String id,String state,XCallBack mCallBack){
        // Same endpoint and keys as MineClueDetailApi.changeClueState.
        Map<String,Object> map=new HashMap<>();
        map.put("ids",id);
        map.put("status",state);
        okhttp.get(InterfaceConfigurationUtil.ChangeClueStatus,map,mCallBack);
    }

    /**
     * 查询线索详情
     * @param id
     * @param mCallBack
     */
    public void getDetailData(int id, XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        // Same endpoint and key as MineClueDetailApi.getDetailData.
        map.put("ids",id);
        okhttp.get(InterfaceConfigurationUtil.MineClueDetail,map,mCallBack);
    }

}
