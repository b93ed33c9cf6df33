/*
 * Calls the industry and keyword endpoints with form posts and gets plain GET responses back. Each
 * method returns only after calling the callback, because postForm and get hand back the response
 * text directly. A response is treated as usable only if it is non-null and valid JSON; it is then
 * mapped to HttpResult. Success means code "0" for the keyWord endpoints, and a ret of "OK" for
 * the leads and company endpoints. Every method ends in exactly one onOk or onError on the normal
 * paths.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XStringUtils;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 线索：选择行业数据的其接口
 */
public class IndustryNetWork extends InterfaceBean{
	public IndustryNetWork(Context context) {
		super(context);
	}



	/**
	 * The endpoint sits under YouKeBaseUrl. A parsed result with code "0" goes to onOk, and any
	 * other code passes the whole HttpResult to onError. The return statements stop the trailing
	 * onError("") from also firing.
	 */
	public void getIndustryList(CallBack callBack) {
		try {
			String infoUrl = InterfaceConfigurationUtil.YouKeBaseUrl + "keyWord/getIndustryList";

			HashMap<String, String> params = new HashMap<String, String>();
			// An empty map is still posted, because this endpoint takes no fields.
			String json = okhttp.postForm(infoUrl,null,params);

			if (json != null && XStringUtils.isJSONValid(json)) {
				HttpResult httpResult = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
				if (httpResult.getCode().equals("0")) {
					callBack.onOk(httpResult);
				} else {
					callBack.onError(httpResult);
				}
				return;
			}
			// A non-JSON reply is passed on as its raw text, and an empty or null reply becomes
			// the fixed network-trouble message.
			callBack.onError(StringUtil.isNotNull(json) ? json : "哎呀，网络不太给力呢～");
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This line is reached only when the try threw. A null getCode also ends here, since
		// equals is called on it.
		callBack.onError("");
	}

	/**
	 * Follows the same flow as getIndustryList, but posts industryId unchecked, so a null id is
	 * put into the form map as is.
	 */
	public void getKeyWordListByIndustryId(String industryId, CallBack callBack) {
		try {
			String infoUrl = InterfaceConfigurationUtil.YouKeBaseUrl + "keyWord/getKeyWordListByIndustryId";

			Map<String, String> params = new HashMap<String, String>();
			params.put("industryId", industryId);
			String json = okhttp.postForm(infoUrl,null,params);

			if (json != null && XStringUtils.isJSONValid(json)) {
				HttpResult httpResult = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
				if (httpResult.getCode().equals("0")) {
					callBack.onOk(httpResult);
				} else {
					callBack.onError(httpResult);
				}
				return;
			}
			callBack.onError(StringUtil.isNotNull(json) ? json : "哎呀，网络不太给力呢～");
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		callBack.onError("");
	}

	/**
	 * Identical to getKeyWordListByIndustryId except for the hot-keyword path.
	 */
	public void getHotKeyWordListByIndustryId(String industryId, CallBack callBack) {
		try {
			String infoUrl = InterfaceConfigurationUtil.YouKeBaseUrl + "keyWord/getHotKeyWordListByIndustryId";

			Map<String, String> params = new HashMap<String, String>();
			params.put("industryId", industryId);
			String json = okhttp.postForm(infoUrl,null,params);

			if (json != null && XStringUtils.isJSONValid(json)) {
				HttpResult httpResult = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
				if (httpResult.getCode().equals("0")) {
					callBack.onOk(httpResult);
				} else {
					callBack.onError(httpResult);
				}
				return;
			}
			callBack.onError(StringUtil.isNotNull(json) ? json : "哎呀，网络不太给力呢～");
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		callBack.onError("");

	}

	/**
	 * This call uses AppBaseUrl and judges success by ret instead of code. Only the exact text
	 * "OK" counts, so "ok" is reported as an error.
	 */
	public void savemykeywordAction(String k, final CallBack callBack) {

		try {
			String infoUrl = InterfaceConfigurationUtil.AppBaseUrl +"public/leads/savemykeyword.action";

			Map<String, String> params = new HashMap<String, String>();
			params.put("mykeyword", k);
			String json = okhttp.postForm(infoUrl,null,params);

			if (json != null && XStringUtils.isJSONValid(json)) {
				HttpResult httpResult = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
				if (httpResult.getRet().equals("OK")) {
					callBack.onOk(httpResult);
				} else {
					callBack.onError(httpResult);
				}
				return;
			}
			callBack.onError(StringUtil.isNotNull(json) ? json : "哎呀，网络不太给力呢～");
			return;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		callBack.onError("");
	}

	public void saveIndustryId(final String industryId, final CallBack callBack) {

		try {
			String infoUrl = InterfaceConfigurationUtil.AppBaseUrl + "public/ssocompany/saveIndustryId.action";
			Map<String, String> params = new HashMap<String, String>();
			params.put("industryId", industryId);
			String json = okhttp.postForm(infoUrl,null,params);


			if (json != null && XStringUtils.isJSONValid(json)) {
				HttpResult httpResult = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
				// Unlike savemykeywordAction, both "OK" and "ok" are accepted here.
				if (httpResult.getRet().equals("OK") || httpResult.getRet().equals("ok")) {
					callBack.onOk(httpResult);
				} else {
					callBack.onError(httpResult);
				}
				return;
			}
			callBack.onError(StringUtil.isNotNull(json) ? json : "哎呀，网络不太给力呢～");
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		callBack.onError("");
	}

	/**
	 * This is a plain GET with no parameters, and no HttpResult mapping is done. A non-empty reply
	 * is parsed into a JSONObject, and an empty or null one gives onError("").
	 */
	public void getmykeywordApp(final CallBack callBack) {

		String json = null;
		try {
			String infoUrl = InterfaceConfigurationUtil.AppBaseUrl + "public/leads/getmykeywordApp.action";
			json = okhttp.get(infoUrl);
			if (StringUtil.isNull(json)) {
				callBack.onError("");
				return;
			}
			callBack.onOk(new JSONObject(json));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A reply that is not valid JSON makes the JSONObject constructor throw, so the raw text
		// is reported here.
		callBack.onError(StringUtil.isNotNull(json) ? json : "哎呀，网络不太给力呢～");
	}
}
