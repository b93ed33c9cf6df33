/*
 * Looks up clues while a follow-up is being added: a keyword search and a paged list of the user's
 * clues. Both are sent through okhttp.get with the given callback.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;

import java.util.HashMap;
import java.util.Map;

public class AddFollowChooseClueApi extends InterfaceBean {
    public AddFollowChooseClueApi(Context context) {
        super(context);
    }

    /**
     * 添加客户跟进时搜索线索
     *
     * @param keyword
     * @param XCallBack
     */
    public void searchClue(String keyword, XCallBack XCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // keyword is sent as given, with no empty check, so a null keyword is still stored under
        // its key.
        params.put("keyword", keyword);
        okhttp.get(InterfaceConfigurationUtil.AddFollowChooseClue, params, XCallBack);
    }

    /**
     * 获取我的线索的分页数据
     *
     * @param page
     * @param callBack
     */
    public void getMyClueData(int page,CallBack callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        // Page size is fixed here, so page 3 sends page=3 with pageSize=10; callers choose only
        // the page number.
        params.put("pageSize", 10);//每页10条
        okhttp.get(InterfaceConfigurationUtil.MyClue, params, callBack);
    }
}
