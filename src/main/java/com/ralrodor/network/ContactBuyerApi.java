/*
 * Builds requests for the contact-number service. getXTelNum asks for a number with no parameters,
 * and bindXTelNum binds the given numbers, contact name and order id. Both pass their result
 * straight to the caller's XCallBack through the okhttp client inherited from InterfaceBean.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class ContactBuyerApi extends InterfaceBean {
	public ContactBuyerApi(Context context) {
		super(context);
	}

	public void getXTelNum(final XCallBack callBack) {
		okhttp.get(InterfaceConfigurationUtil.GetXTelNum, null, callBack);
	}

	/**
	 * Each of the six arguments is put under its own name only when Judge.isEmpty rejects it, so
	 * an empty oid sends no oid key at all. The request is still issued even if every argument is
	 * empty.
	 */
	public void bindXTelNum(String type, String telA, String telB, String telX, String linkName, String oid, XCallBack callBack) {
		Map<String, Object> params = new HashMap();
		if (!Judge.isEmpty(telA)) {
			params.put("telA", telA);
		}
		if (!Judge.isEmpty(telB)) {
			params.put("telB", telB);
		}
		if (!Judge.isEmpty(telX)) {
			params.put("telX", telX);
		}
		if (!Judge.isEmpty(linkName)) {
			params.put("linkName", linkName);
		}
		if (!Judge.isEmpty(type)) {
			params.put("type", type);
		}
		if (!Judge.isEmpty(oid)) {
			params.put("oid", oid);
		}
		okhttp.get(InterfaceConfigurationUtil.BindXTelNum, params, callBack);

	}
}
