/*
 * Wraps the customer endpoints: loading a detail record, abandoning customers, marking them
 * handled, editing profile fields and adding a follow-up record. Each method builds a parameter
 * map and hands it with the caller's XCallBack to the inherited okhttp client as a GET. No state
 * is kept between calls, so they can run in any order. Optional text fields are left out when
 * Judge.isEmpty reports them empty, so the server receives only the keys that carry values.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

/**
 * * 获取客户详情(datas列表里对象state=0)
 * * 公海客户详情(datas列表里对象state=1)
 */
public class CustomerDetailApi extends InterfaceBean {
	public CustomerDetailApi(Context context) {
		super(context);
	}

	/**
	 * cusId is sent even when null or empty, because there is no emptiness check here, unlike the
	 * editing methods below.
	 */
	public void getDetailData(String cusId, final XCallBack callBack) {


		Map<String, Object> params = new HashMap();
		//客户id
		params.put("cusId", cusId);
		//状态 0：获取的是个人分配的客户详情; 1:获取的是公海客户的详情
		params.put("state", 0);
		okhttp.get(InterfaceConfigurationUtil.CustomerDetail, params, callBack);

	}

	/**
	 * 丢弃（公海）
	 */
	public void abandonCustomer(String cusIds, int giveupReason, final XCallBack callBack) {
		// state is fixed at 1 here, while getDetailData sends 0. giveupReason is a primitive int,
		// so it is always present.
		Map<String, Object> params = new HashMap();
		//客户id （多个用逗号分割）
		params.put("cusIds", cusIds);
		//状态 0：获取的是个人分配的客户详情; 1:获取的是公海客户的详情
		params.put("state", 1);
		params.put("giveupReason", giveupReason);

		okhttp.get(InterfaceConfigurationUtil.AbandonCustomer, params, callBack);

	}

	/**
	 * 处理成功（客户）
	 */
	public void dealCustomer(String cusIds, final XCallBack callBack) {
		// Only cusIds is sent, with no state or reason, and it is not checked for emptiness.
		Map<String, Object> params = new HashMap();
		//客户id （多个用逗号分割）
		params.put("cusIds", cusIds);
		okhttp.get(InterfaceConfigurationUtil.DealCustomerSuccess, params, callBack);
	}

	/**
	 * 完善客户信息，空值参数不提交
	 *
	 * @param registerDate 注册时间（格式：yyyy-MM-dd）
	 * @param infoId       客户id
	 */
	public void completeCustomerInfo(String cusName, String cusLevel, String areaId,
									 String mainProducts, String address,
									 String fax, String postcode, String comment,
									 String registerDate,
									 String companySize, String businessScope, String infoId,
									 String provinceName, String cityName, final XCallBack callBack) {
		// source is always 1 and is put before the optional fields, so even a call with every text
		// argument empty still sends one key.
		Map<String, Object> params = new HashMap();
		params.put("source", 1);

		if (!Judge.isEmpty(cusName)) {
			params.put("cusName", cusName);
		}
		if (!Judge.isEmpty(cusLevel)) {
			params.put("cusLevel", cusLevel);
		}
		if (!Judge.isEmpty(areaId)) {
			params.put("areaId", areaId);
		}
		if (!Judge.isEmpty(mainProducts)) {
			params.put("mainProducts", mainProducts);
		}
		if (!Judge.isEmpty(address)) {
			params.put("address", address);
		}
		if (!Judge.isEmpty(fax)) {
			params.put("fax", fax);
		}
		if (!Judge.isEmpty(postcode)) {
			params.put("postcode", postcode);
		}
		if (!Judge.isEmpty(comment)) {
			params.put("comment", comment);
		}
		if (!Judge.isEmpty(registerDate)) {
			params.put("registerDate", registerDate);
		}
		if (!Judge.isEmpty(companySize)) {
			params.put("companySize", companySize);
		}
		if (!Judge.isEmpty(businessScope)) {
			params.put("businessScope", businessScope);
		}
		// The customer id arrives as infoId but is sent under the key id.
		if (!Judge.isEmpty(infoId)) {
			params.put("id", infoId);
		}
		if (!Judge.isEmpty(provinceName)) {
			params.put("provinceName", provinceName);
		}
		if (!Judge.isEmpty(cityName)) {
			params.put("cityName", cityName);
		}


		okhttp.get(InterfaceConfigurationUtil.ChangeCustomerInfo, params, callBack);
	}

	/**
	 * 新增跟进
	 */
	public void addClueFollow(String cusItem, String serviceDate, String nextServiceDate, String ids, String cusId, String leadsId, final XCallBack callBack) {
		// cusItem is the follow-up text and goes out under the key content. The other optional
		// values keep their own names.
		Map<String, Object> params = new HashMap();

		if (!Judge.isEmpty(cusItem)) {
			params.put("content", cusItem);
		}
		if (!Judge.isEmpty(serviceDate)) {
			params.put("serviceDate", serviceDate);
		}
		if (!Judge.isEmpty(nextServiceDate)) {
			params.put("nextServiceDate", nextServiceDate);
		}
		if (!Judge.isEmpty(ids)) {
			params.put("ids", ids);
		}
		if (!Judge.isEmpty(cusId)) {
			params.put("cusId", cusId);
		}
		if (!Judge.isEmpty(leadsId)) {
			params.put("leadsId", leadsId);
		}

		// type 2 and isPhone 1 are fixed for every follow-up added through this method, whatever
		// the caller passes.
		params.put("type", 2);
		params.put("isPhone", 1);

		okhttp.get(InterfaceConfigurationUtil.AddFollowClue, params, callBack);
	}
}
