/*
 * Posts an empty JSON object to two fixed absolute URLs instead of the configured base URLs, and
 * hands the raw response text to onOk. Failures reach onError with the exception's message, which
 * may be null.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PostNetWork extends InterfaceBean {

    public PostNetWork(Context mContext) {
        super(mContext);
    }
    public void getLogin(Context context, CallBack mCallBack){
        JSONObject mJsonString=new JSONObject();
        try {
            String jsonString = mJsonString.toString();
            String url="http://sso.company.example/mobilelogin?source=msite&LoginType=json&LoginID=sample_user&Passwd=PASSWORD_PLACEHOLDER";
            // postJSON2 returns bytes, which are decoded as UTF-8 before onOk; getData uses
            // postJSON, which returns a String directly.
            byte[] json =okhttp.postJSON2(url, jsonString);
            mCallBack.onOk(new String(json,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mCallBack.onError(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            mCallBack.onError(e.getMessage());
        }
    }

    public void getData(Context context,CallBack mCallBack){
        JSONObject mJsonString=new JSONObject();
        try {
            String jsonString = mJsonString.toString();
            String url="http://a.company.example/login/test";
            String json =okhttp.postJSON(url, jsonString);
            mCallBack.onOk(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mCallBack.onError(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            mCallBack.onError(e.getMessage());
        }
    }


}
