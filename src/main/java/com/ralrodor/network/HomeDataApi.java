/*
 * Fetches home-screen data: keyword lists, hot keywords for an industry, a paged clue ranking and
 * banner content. Each call goes through the inherited okhttp client as a GET. Most callers get a
 * CallBack, while the banner request is adapted to an XCallBack.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取线索排行数据
 */
public class HomeDataApi extends InterfaceBean {
    public HomeDataApi(Context context) {
        super(context);
    }

    public void getKeyList(final CallBack callBack) {
        okhttp.get(InterfaceConfigurationUtil.GetKeyList, null, callBack);
    }

    public void getHotKeyList(final String industryId, final CallBack callBack) {
        Map<String, Object> params = new HashMap();
        // When industryId is empty, an empty map is sent instead of industryId.
        if (!Judge.isEmpty(industryId)) {
            params.put("industryId", industryId);
        }
        okhttp.get(InterfaceConfigurationUtil.GetHotKeyList, params, callBack);
    }

    /**
     * pageSize is always 5, and size is never used as the page size. It goes out as count only
     * when it is not 0, so size 0 with page 2 sends just page, pageSize and keyword.
     */
    public void getSupportListData(String keyword, int size, int page, final CallBack callBack) {
        // The try covers building the map and starting the request, so an exception raised at that
        // point is reported through callBack.onError instead of reaching the caller.
        try {

            Map<String, Object> params = new HashMap();
            params.put("page", page);
            params.put("pageSize", 5);
            params.put("keyword", keyword);
            if (size != 0) {
                params.put("count", size);
            }


            okhttp.get(InterfaceConfigurationUtil.OrderClue, params, callBack);

        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError(e.getMessage().toString());
        }
    }

    public void getBannerData(final XCallBack callBack) {


        // The inner CallBack turns each result into a String with toString before forwarding it,
        // because XCallBack here receives text rather than the raw object.
        okhttp.get(InterfaceConfigurationUtil.HomeBannerData, null, new CallBack() {
            @Override
            public void onOk(Object json) {
                callBack.onOk(json.toString());
            }

            @Override
            public void onError(Object json) {
                callBack.onError(json.toString());
            }
        });
    }
}
