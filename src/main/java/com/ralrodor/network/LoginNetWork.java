/*
 * Wraps the login, phone-verification, WeChat and company endpoints as blocking calls. Each call
 * builds a form map, sends it through the inherited okhttp client, parses the body into an
 * HttpResult and reports through a callback. On the normal path each method makes exactly one
 * callback call: onOk, or onError with the server message. After a caught exception it calls
 * onError(""). Endpoints under YouKeBaseUrl judge success by the result's code, while those under
 * AppBaseUrl judge it by its ret field. The calls return strings directly, so each one holds the
 * calling thread until the response has been read.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on the okhttp client and the app_loginSource value inherited from InterfaceBean; most
 * requests here send that value under the key loginSource.
 */
public class LoginNetWork extends InterfaceBean {

    public LoginNetWork(Context mContext){
        super(mContext);
    }


    /**
     * Password login: any code other than "-1" is handed to onOk, so the caller receives the whole
     * HttpResult and must read its code itself to tell the non-error outcomes apart.
     */
    public void accountLogin(String username,String password,String type ,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/accountLogin";
            Map map=new HashMap();
            map.put("userName",username);
            map.put("passWord",password);
            map.put("loginSource",app_loginSource);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            // A null code makes equals throw a NullPointerException, which lands in the generic
            // catch and ends in onError("").
            if(!result.getCode().equals("-1")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            // The return stops the trailing onError("") from running after a response was
            // delivered; without it every call would report an error as well.
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after a caught exception, such as a network failure, unparsable JSON or a
        // missing code, so the caller gets an empty message. An exception thrown inside onOk or
        // onError is also caught and ends here.
        mCallBack.onError("");
    }

    /**
     * 判断手机号是否存在
     * @param phone
     * @param mCallBack
     */
    public void isBindPhone(String phone,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/isBindPhone";
            Map map=new HashMap();
            map.put("phone",phone);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);

            // Both code "0" and code "1" go to onOk, so the caller distinguishes them through
            // result.getCode(); any other code, for example "-1", goes to onError with the server
            // message.
            if(result.getCode().equals("0")||result.getCode().equals("1")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCallBack.onError("");
    }

    /**
     * 发送验证码
     * @param phone
     * @param type
     * @param mCallBack
     */
    public void sendVliCode(String phone,String type,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/sendVliCode";
            Map map=new HashMap();
            map.put("phone",phone);
            // The caller's type string is sent under the form key source.
            map.put("source",type);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            // Only code "0" counts as success here, which is stricter than the login calls that
            // accept anything but "-1".
            if(result.getCode().equals("0")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * 手机登陆
     * @param phone
     * @param code
     * @param companyId
     * @param mCallBack
     */
    public void mobileLogin(String phone,String code,String companyId,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/mobileLogin";
            Map map=new HashMap();
            map.put("phone",phone);
            // The code parameter is sent as vliCode, the same key that mobileRegister and bindWx
            // use.
            map.put("vliCode",code);
            map.put("loginSource",app_loginSource);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            // Same rule as accountLogin: every code except "-1" is passed to onOk with the full
            // result.
            if(!result.getCode().equals("-1")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * 注册
     * @param phone
     * @param code
     * @param companyName
     * @param type
     * @param mCallBack
     */
    public void mobileRegister(String phone,String code,String companyName,String type,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/mobileRegister";
            Map map=new HashMap();
            map.put("phone",phone);
            map.put("vliCode",code);
            map.put("companyName",companyName);
            map.put("loginSource",app_loginSource);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            // Registration is strict like sendVliCode: only code "0" reaches onOk.
            if(result.getCode().equals("0")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * 微信登陆
     * @param code
     * @param type
     * @param mCallBack
     */
    public void wxLogin(String code,String type,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/wxLogin";
            Map map=new HashMap();
            // The WeChat code is sent under the key code, with loginSource as the only other
            // field.
            map.put("code",code);
            map.put("loginSource",app_loginSource);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            if(!result.getCode().equals("-1")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * Sends the phone, the verification code, the company name and the WeChat profile in one form.
     * The keys openid and unionid are all lowercase, unlike the camel-case parameter names.
     */
    public void bindWx(String phone,String code,String companyName,String openId,String unionId,String type
            ,String headImg,String nickName,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/bindWx";
            Map map=new HashMap();
            map.put("phone",phone);
            map.put("vliCode",code);
            map.put("companyName",companyName);
            map.put("openid",openId);
            map.put("unionid",unionId);
            map.put("loginSource",app_loginSource);
            map.put("headImg",headImg);
            map.put("nickName",nickName);
            String json=okhttp.postFormLogin(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            if(!result.getCode().equals("-1")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * Differs from bindWx in several ways. It reports to an XCallBack and identifies the user by
     * account and ssoid instead of phone and code. It also sends with postForm rather than
     * postFormLogin.
     */
    public void bindWxAccount(String username,String ssoid,String openId,String unionId,String type,String headImg,String nickName
            ,XCallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.YouKeBaseUrl+"login/bindWxAccount";
            Map map=new HashMap();
            map.put("account",username);
            map.put("ssoid",ssoid);
            map.put("openid",openId);
            map.put("unionid",unionId);
            map.put("loginSource",app_loginSource);
            map.put("headImg",headImg);
            map.put("nickName",nickName);
            String json=okhttp.postForm(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            if(!result.getCode().equals("-1")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * Fetches company details with a plain GET to AppBaseUrl. On success onOk receives
     * result.getCompany() rather than the whole HttpResult.
     */
    public void details(CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.AppBaseUrl+"public/company/details.action";
            Map map=new HashMap();
            String json=okhttp.get(url);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            // Only the exact spellings "ok" and "OK" count as success, so "Ok" goes to onError. A
            // null ret throws and ends in onError("").
            if(result.getRet().equals("ok")||result.getRet().equals("OK")){
                mCallBack.onOk(result.getCompany());
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

    /**
     * Posts an email and a department name to AppBaseUrl with postForm. It uses the same ret check
     * as details, but onOk gets the whole result.
     */
    public void addInput(String email,String deptName,CallBack mCallBack){
        try {
            String url= InterfaceConfigurationUtil.AppBaseUrl+"public/company/details/addInput.action";
            Map map=new HashMap();
            map.put("email",email);
            map.put("deptName",deptName);
            map.put("loginSource",app_loginSource);
            String json=okhttp.postForm(url,null,map);
            HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
            if(result.getRet().equals("ok")||result.getRet().equals("OK")){
                mCallBack.onOk(result);
            }else{
                mCallBack.onError(result.getMsg());
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCallBack.onError("");
    }

}
