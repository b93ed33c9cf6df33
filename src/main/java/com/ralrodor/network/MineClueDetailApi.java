/*
 * Builds query maps for a single clue: a detail lookup, a level and complaint update, a status
 * change and a new follow-up record. Each is sent as a GET to an endpoint constant from
 * InterfaceConfigurationUtil. The XCallBack is handed straight to okhttp.get, so these methods
 * check no response and catch no exception themselves.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class MineClueDetailApi extends InterfaceBean {

    public MineClueDetailApi(Context mContext){
        super(mContext);
    }

    /**
     * 查询详情
     * @param id
     * @param mCallBack
     */

    public void getDetailData(int id,XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        // The single id goes out under the plural key ids; as an int it is boxed to an Integer in
        // the Object map.
        map.put("ids",id);
        okhttp.get(InterfaceConfigurationUtil.MineClueDetail,map,mCallBack);
    }

    /**
     * 修改线索等级、投诉留言
     * @param id
     * @param leadsLevel
     * @param complainsContent
     */

    public void commonClue(String id,String leadsLevel,String complainsContent,XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        map.put("ids",id);
        map.put("leadsLevel",leadsLevel);
        // The complaint is optional: an empty complainsContent leaves the complaint key out
        // instead of sending a blank value.
        if(!Judge.isEmpty(complainsContent))
        map.put("complaint",complainsContent);
        okhttp.get(InterfaceConfigurationUtil.CommonClue,map,mCallBack);
    }

    /**
     * 更改线索状态
     * @param id
     */
    public void changeClueState(String id,String state,XCallBack mCallBack){
        Map<String,Object> map=new HashMap<>();
        map.put("ids",id);
        map.put("status",state);
        okhttp.get(InterfaceConfigurationUtil.ChangeClueStatus,map,mCallBack);
    }

    /**
     * 添加跟进记录
     * @param content
     * @param serviceDate
     * @param nextServiceDate
     * @param id
     * @param customerId
     * @param leadsId
     * @param mCallBack
     */
    public void  addClueFollow(String content,String serviceDate,String nextServiceDate,String id,String customerId,String leadsId,XCallBack mCallBack){
        // Each text field is added only when it is not empty, so a call with all empty strings
        // still sends a request carrying just type and isPhone.
        Map<String,Object> map=new HashMap<>();
        if(!Judge.isEmpty(content))
            map.put("content",content);

        if(!Judge.isEmpty(serviceDate))
            map.put("serviceDate",serviceDate);

        if(!Judge.isEmpty(nextServiceDate))
            map.put("nextServiceDate",nextServiceDate);

        if(!Judge.isEmpty(id))
            map.put("ids",id);

        if(!Judge.isEmpty(customerId))
            map.put("cusId",customerId);

        if(!Judge.isEmpty(leadsId))
            map.put("leadsId",leadsId);
        // type is fixed at 2 and isPhone at 1 for every follow-up request from this method.
        map.put("type",2);
        map.put("isPhone",1);
        okhttp.get(InterfaceConfigurationUtil.AddFollowClue,map,mCallBack);

    }

}
