/*
 * Queries the clue listing and the product keywords that filter it. getClueData turns its filter
 * arguments into a parameter map, with special cases for the all-keywords choice and for paging,
 * and sends the map via okhttp.get. The two keyword lookups send either no parameters or one
 * optional industry filter.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class CloudClueApi extends InterfaceBean {
    public CloudClueApi(Context context) {
        super(context);
    }

    /**
     * 用于下单机会主页面的线索分页数据
     * @param keyword              查询关键字，为“全部”时查询所有关键字
     * @param allres               资源类型
     * @param startDateSort        开始时间排序
     * @param perferArea           地域
     * @param s_startdate          开始日期
     * @param s_enddate            结束日期
     * @param sourceLevel          来源类型
     * @param page                 页码
     * @param count                数量，仅在页码大于1时传递
     * @param callBack             结果回调
     */
    public void getClueData(String keyword, String allres, String startDateSort, String perferArea,
                            String s_startdate, String s_enddate, String sourceLevel, int page,
                            int count, CallBack callBack) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            if (!Judge.isEmpty(allres)) {
                params.put("allres", allres);
            }
            if (!Judge.isEmpty(keyword)) {
                // Choosing 全部 sends an empty keyword plus allKwd 1 instead of the literal text.
                // Any other non-empty keyword is sent as given, and an empty one sends neither
                // key.
                if (keyword.equals("全部")) {
                    params.put("keyword", "");
                    params.put("allKwd", 1);//1代表选择产品名称为“全部”
                } else {
                    params.put("keyword", keyword);
                }
            }
            if (!Judge.isEmpty(page)) {
                params.put("page", page);
            }
            // Two keys are renamed on the way out: startDateSort becomes startdatesort and, below,
            // perferArea becomes perferarea.
            if (!Judge.isEmpty(startDateSort)) {
                params.put("startdatesort", startDateSort);
            }
            if (!Judge.isEmpty(perferArea)) {
                params.put("perferarea", perferArea);
            }
            if (!Judge.isEmpty(s_startdate)) {
                params.put("s_startdate", s_startdate);
            }
            if (!Judge.isEmpty(s_enddate)) {
                params.put("s_enddate", s_enddate);
            }
            if (!Judge.isEmpty(sourceLevel)) {
                params.put("sourceLevel", sourceLevel);
            }
            // count is sent only past the first page: page 1 with count 10 sends no count, while
            // page 2 with count 10 sends count=10.
            if (!Judge.isEmpty(count) && page > 1) {
                params.put("count", count);//当查询下一单机会页面时才传到网页端
            }

            okhttp.get(InterfaceConfigurationUtil.OrderClue, params, callBack);
        } catch (Exception e) {
            // Any exception while building or sending is reported through onError with its message
            // instead of being thrown to the caller.
            e.printStackTrace();
            callBack.onError(e.getMessage().toString());
        }
    }

    /**
     * 获取所有产品关键词与该用户下对应的产品关键词
     *
     * @param XCallBack 结果回调
     */
    public void getAllProduct(XCallBack XCallBack) {
        okhttp.get(InterfaceConfigurationUtil.GetKeyList, null, XCallBack);

    }

    /**
     * 获取热门产品关键词
     *
     * @param industryId 主营行业的部分id，用逗号分开
     * @param callBack   结果回调
     */
    public void getHotKeyList(String industryId, CallBack callBack) {
        // When Judge.isEmpty reports industryId empty, an empty map is sent rather than null,
        // unlike getAllProduct.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!Judge.isEmpty(industryId)) {
            params.put("industryId", industryId);
        }
        okhttp.get(InterfaceConfigurationUtil.GetHotKeyList, params, callBack);

    }
}
