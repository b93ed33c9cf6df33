/*
 * Handles calls whose response body comes back as the return value of the okhttp helper rather
 * than through a callback: an image upload, a company icon update, a membership-quota lookup and a
 * call-point lookup. Each method checks that the text is valid JSON, reads the success flag, and
 * calls onOk or onError on the caller's CallBack itself. Because onOk runs inside the try, an
 * exception thrown by it also ends in onError with an empty string. The quota and call-point
 * lookups write the received values into the user record from AppFramentUtil.getUserInfoUtil and
 * pass it back through setUserInfo.
 */
package com.ralrodor.network;

import android.content.Context;

import com.velvalix.member.MemberType;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XStringUtils;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppToolsNetWork extends InterfaceBean {
    public AppToolsNetWork(Context context) {
        super(context);
    }

    /**
     * 用于上传图片
     * @param act_url        要上传的用户服务器地址
     * @param file           要上传的本地文件
     * @param callBack
     */
    public void postFormImage(String act_url, File file, CallBack callBack) {
        try {
            // The reply arrives as text: {"state":"true","result":{"url":"..."}} yields onOk with
            // just the url string.
            String fileUrl = okhttp.postFile(act_url, file);
            LogCatUtil.getInstance(context).i(TAG, "fileUrl:-->>>" + fileUrl);
            if (fileUrl != null && XStringUtils.isJSONValid(fileUrl)) {
                JSONObject jsonObject = new JSONObject(fileUrl);
                if (jsonObject.optString("state").equals("true")) {
                    // getJSONObject throws when result is missing, and the catch turns that into
                    // onError with an empty string.
                    callBack.onOk(jsonObject.getJSONObject("result").optString("url"));
                    return;
                }
            } else {
                // When StringUtil.isNotNull rejects the reply, a fixed network-trouble message is
                // sent instead; any other non-JSON text reaches onError unchanged.
                if (!StringUtil.isNotNull(fileUrl)) {
                    fileUrl = "哎呀，网络不太给力呢～";
                }
                callBack.onError(fileUrl);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception or when state is not "true"; both cases report an empty
        // string, so the server's reply is not passed on.
        callBack.onError("");
    }

    /**
     *   公司用户图标更新
     * @param imgUrl      imgUrl 图片地址
     * @param callBackMap
     */
    public void updateUserIco(String imgUrl, CallBack callBackMap) {

        try {
            // The address is assembled from AppBaseUrl plus a fixed path rather than read as a
            // ready constant.
            String address = InterfaceConfigurationUtil.AppBaseUrl + "public/company/img/update.action";
            Map<String, String> params = new HashMap<String, String>();
            params.put("imgUrl", imgUrl);
            // The form carries only imgUrl; null is passed as the second postForm argument.
            String json = okhttp.postForm(address, null, params);
            if (json != null && XStringUtils.isJSONValid(json)) {
                HttpResult enty = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
                // Both branches hand the parsed HttpResult to the callback, but invalid or missing
                // replies send a String, so onError receivers must check the payload type.
                if (enty.getRet().equals("ok")) {
                    callBackMap.onOk(enty);
                } else {
                    callBackMap.onError(enty);
                }
            } else {
                if (!StringUtil.isNotNull(json)) {
                    json = "哎呀，网络不太给力呢～";
                }
                callBackMap.onError(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBackMap.onError("");
        }
    }


    /**
     *
     * @param memberType     保存会员id
     * @param callBack
     */
    public void getAccSetByMemberType(String memberType, CallBack callBack) {
        try {
            // This request goes to YouKeBaseUrl, a different base address from the icon update.
            String address = InterfaceConfigurationUtil.YouKeBaseUrl + "accSet/getAccSetByMemberType";

            Map<String, String> params = new HashMap<String, String>();
            params.put("memberType", memberType);
            String json = okhttp.postForm(address, null, params);

            if (json != null && XStringUtils.isJSONValid(json)) {
                HttpResult enty = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
                if (enty.getRet().equals("ok")) {
                    // data is parsed a second time into MemberType; its id becomes the stored
                    // memberType, and its six quota counts are copied field by field.
                    MemberType memberTypeEnty = (MemberType) JsonOrEntyTools.getEnty(enty.getData(), MemberType.class);

                    UserInforMationEnty userInforMationUtil = AppFramentUtil.getUserInfoUtil();
                    userInforMationUtil.setMemberType(memberTypeEnty.getId());
                    userInforMationUtil.setYun_sum(memberTypeEnty.getYun_sum());
                    userInforMationUtil.setTake_sum(memberTypeEnty.getTake_sum());
                    userInforMationUtil.setQiye_sum(memberTypeEnty.getQiye_sum());
                    userInforMationUtil.setKeyword_sum(memberTypeEnty.getKeyword_sum());
                    userInforMationUtil.setUser_sum(memberTypeEnty.getUser_sum());
                    userInforMationUtil.setModify_sum(memberTypeEnty.getModify_sum());
                    // The updated record is handed back through setUserInfo before the log line
                    // and onOk, so the callback runs only after that step.
                    AppFramentUtil.setUserInfo(userInforMationUtil);

                    LogCatUtil.getInstance(context).i(TAG, "权益更新成功");
                    callBack.onOk(enty);
                    return;
                } else {
                    callBack.onError(enty);
                    return;
                }
            } else {
                if (!StringUtil.isNotNull(json)) {
                    json = "哎呀，网络不太给力呢～";
                }
                callBack.onError(json);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, since every other path returns first.
        callBack.onError("");
    }

    /**
     * 获取公司通话点数，并保存至本地数据库
     *
     * @param callBackMap
     */
    public void getCallPonit(CallBack callBackMap) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // An empty form map is posted rather than null.
            String json = okhttp.postForm(InterfaceConfigurationUtil.getCallPonit, null, params);
            if (json != null && XStringUtils.isJSONValid(json)) {
                HttpResult enty = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
                float xCallPoint;
                if (enty.getRet().equals("ok")) {
                    // data must parse as a float: "12.5" becomes 12.5f, and anything unparsable
                    // throws, which the catch turns into onError with an empty string.
                    xCallPoint = Float.parseFloat(enty.getData());
                    UserInforMationEnty user_information = AppFramentUtil.getUserInfoUtil();
                    user_information.setCall_point(xCallPoint);
                    AppFramentUtil.setUserInfo(user_information);
                    // On success this method hands the whole user record to onOk instead of the
                    // HttpResult.
                    callBackMap.onOk(user_information);
                    return;
                } else {
                    callBackMap.onError(enty);
                    return;
                }
            } else {
                if (!StringUtil.isNotNull(json)) {
                    json = "哎呀，网络不太给力呢～";
                }
                callBackMap.onError(json);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, since every path inside the try returns.
        callBackMap.onError("");
    }
}
