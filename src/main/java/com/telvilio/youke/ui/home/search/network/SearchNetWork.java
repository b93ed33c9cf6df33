/*
 * Calls two form POST endpoints under AppBaseUrl through the inherited okhttp client and reports
 * the outcome to a CallBack. One is a paged lead search whose data array is converted into
 * SubscribeClueBean.DataBean objects; the other submits feedback text. postForm returns the
 * response body as a String, so each method waits for the response within the call. Both methods
 * do nothing when callBack is null. Otherwise they report through onOk or onError, with different
 * error payloads per endpoint.
 */
package com.telvilio.youke.ui.home.search.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.beans.SubscribeClueBean;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.InterfaceBean;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNetWork extends InterfaceBean{
    String TAG = "SearchNetWork";
    private Context context;

    public SearchNetWork(Context context) {
        super(context);
        this.context = context;
    }

    // 线索搜索
    final String loadsSearch = "take/public/leadsSearch.action";
    /**
     * Only non-empty filters are sent; page is always sent, and pageSize is fixed at 10. For
     * example, keyword "pump" with page 2 and all other filters null posts {keyword=pump, page=2,
     * pageSize=10}.
     */
    public void loadsSearch(String keyword,String pubdateDesc,String sourceLevelDesc,String address,String sourceLevel,String pubdate,int page, CallBack callBack) {
        // Without a callback no request is made, since there would be nobody to receive the
        // result.
        if (callBack == null)
            return;
        try {
            Map<String, String> pamas = new HashMap<>();
            if (StringUtil.isNotNull(keyword))
                pamas.put("keyword", keyword);
            if (StringUtil.isNotNull(pubdateDesc))
                pamas.put("pubdateDesc", pubdateDesc);
            if (StringUtil.isNotNull(sourceLevelDesc))
                pamas.put("sourceLevelDesc", sourceLevelDesc);
            if (StringUtil.isNotNull(address))
                pamas.put("address", address);
            if (StringUtil.isNotNull(sourceLevel))
                pamas.put("sourceLevel", sourceLevel);
            if (StringUtil.isNotNull(pubdate))
                pamas.put("pubdate", pubdate);
            pamas.put("page", String.valueOf(page));
            pamas.put("pageSize", String.valueOf(10));
            // An empty map is passed as the second argument, so only the form fields are added to
            // the request.
            String object = okhttp.postForm(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, loadsSearch), new HashMap<String, String>(), pamas);
            if (object != null) {
                LogCatUtil.getInstance(context).d(TAG, "url=" + StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, loadsSearch) + ";keyword=" + keyword + ";content=" + object);
                JSONObject resultObject = JSON.parseObject(object);
                // Success requires the "result" key to equal "ok"; a null body, a missing key or
                // any other value leads to onError(null).
                if (resultObject != null && resultObject.containsKey("result") && "ok".equals(resultObject.getString("result"))) {
                    JSONArray dataArray = resultObject.getJSONArray("data");
                    List<SubscribeClueBean.DataBean> list = new ArrayList<>();
                    // A missing or empty data array still counts as success and delivers an empty
                    // list to onOk.
                    if (dataArray != null && dataArray.size() > 0) {
                        for (int i = 0; i < dataArray.size(); i++) {
                            JSONObject array_obj = dataArray.getJSONObject(i);
                            SubscribeClueBean.DataBean bean = new SubscribeClueBean.DataBean();
                            bean.setKeyword(array_obj.getString("keyword"));
                            bean.setPubdate(array_obj.getString("pubdate"));
                            bean.setMobile(array_obj.getString("mobile"));
                            // getInteger returns an Integer, which can be null when oid is absent.
                            bean.setOid(array_obj.getInteger("oid"));
                            bean.setNum(array_obj.getString("num"));
                            bean.setSourceLevel(array_obj.getString("sourceLevel"));
                            // The JSON field "name" is stored as buyername, which the search
                            // adapter shows as the contact name.
                            bean.setBuyername(array_obj.getString("name"));
                            bean.setIsView(array_obj.getString("isView"));
                            bean.setLeadsid(array_obj.getString("leadsid"));
                            bean.setLeadsStatus(array_obj.getString("leadsStatus"));

                            list.add(bean);
                        }
                    }
                    callBack.onOk(list);
                } else
                    callBack.onError(null);
            } else
                callBack.onError(null);
        } catch (Exception e) {
            // Any exception, including a JSON parse failure or one thrown while building beans,
            // ends in onError(null).
            e.printStackTrace();
            callBack.onError(null);
        }
    }

    // 意见反馈
    String advise = "/public/user/advise/add.action";
    /**
     * The content is sent as given, with no empty check, under the form field "content".
     */
    public void postvise(CallBack callBack, String content) {
        if (callBack == null)
            return;
        try {
            Map<String, String> pamas = new HashMap<>();
            pamas.put("content", content);
            String object = okhttp.postForm(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, advise), new HashMap<String, String>(), pamas);
            // A null or empty body makes onError receive a fixed network message. A non-empty body
            // that is not valid JSON is passed to onError as raw text.
            if (object != null && XStringUtils.isJSONValid(object)) {
                LogCatUtil.getInstance(context).d(TAG, "url=" + StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, advise) + ";pamas=" + content + ";rescontent=" + object);
                JSONObject resultObject = JSON.parseObject(object);
                // Unlike the search endpoint, this one signals success with the "ret" key rather
                // than "result"; on failure the whole response text goes to onError.
                if (resultObject != null && resultObject.containsKey("ret") && "ok".equals(resultObject.getString("ret"))) {
                    callBack.onOk(resultObject);
                } else
                    callBack.onError(object);
            } else
                callBack.onError(!StringUtil.isNotNull(object) ? "哎呀，网络不太给力呢～" : object);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions here report an empty string, whereas the search method reports null.
            callBack.onError("");
        }
    }
}
