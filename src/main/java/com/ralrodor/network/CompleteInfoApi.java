package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于补充线索及客户缺失的信息
 */

public class CompleteInfoApi extends InterfaceBean {
    public CompleteInfoApi(Context context) {
        super(context);
    }

    /**
     * @param companyName       公司名称
     * @param mainProducts      主要产品
     * @param registerDate      成立时间
     * @param companySize       公司规模
     * @param businessScope     所属行业的id
     * @param contactMan        联系人
     * @param mobile            联系人电话
     * @param title             线索标题
     * @param remark            备注
     * @param id                线索id
     * @param areaId            地域id
     * @param provinceName      直辖市或省级的地域名称
     * @param cityName          省级下属的城市的名称
     * @param purchaseNum       采购数量
     * @param telephone         联系人固定电话
     * @param email             联系人邮箱
     * @param purchaseProvince  采购意向产品所在省份
     * @param purchaseCity      采购意向产品所在城市
     * @param XCallBack         XCallBack
     */
    public void completeClueInfo(String companyName, String mainProducts, String registerDate, String companySize,
                                 String businessScope, String contactMan, String mobile, String title, String id,
                                 String provinceName, String cityName, String remark,
                                 String purchaseNum, String areaId, String telephone, String email,
                                 String purchaseProvince, String purchaseCity, XCallBack XCallBack) {

        // These eight fields are put unconditionally, so null or empty values are still sent as
        // keys. Only the fields after them are optional.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("companyName", companyName);//公司名称
        params.put("mainProducts", mainProducts);//主要产品
        params.put("registerDate", registerDate);//成立时间
        params.put("companySize", companySize);//公司规模
        params.put("businessScope", businessScope);//主营行业
        params.put("contactMan", contactMan);//线索联系人
        params.put("mobile", mobile);//联系人手机
        params.put("title", title);//标题
        // id is optional here, unlike the eight fields above.
        if (!Judge.isEmpty(id)) {
            params.put("id", id);
        }
        if (!Judge.isEmpty(purchaseNum)) {
            params.put("purchaseNum", purchaseNum);//采购数量
        }
        if (!Judge.isEmpty(areaId)) {
            params.put("areaId", areaId);//地域id
        }
        if (!Judge.isEmpty(telephone)) {
            params.put("telephone", telephone);//联系人固定电话
        }
        if (!Judge.isEmpty(email)) {
            params.put("email", email);
        }
        // Location names are also dropped when they contain the text "null" anywhere, such as
        // "null" or "Hebeinull", the form Java string concatenation gives for a null part.
        if (!Judge.isEmpty(provinceName) && !provinceName.contains("null")) {
            params.put("provinceName", provinceName);//直辖市或省级的地域名称
        }
        if (!Judge.isEmpty(cityName) && !cityName.contains("null")) {
            params.put("cityName", cityName);//省级下属的城市的名称
        }
        if (!Judge.isEmpty(purchaseProvince) && !purchaseProvince.contains("null")) {
            params.put("purchaseProvince", purchaseProvince);//采购意向产品所在省份
        }
        if (!Judge.isEmpty(purchaseCity) && !purchaseCity.contains("null")) {
            params.put("purchaseCity", purchaseCity);//采购意向产品所在城市
        }
        // remark is sent even when null or empty, like the first eight fields.
        params.put("remark", remark);//备注
        // Posted, while completeCustomerInfo uses get.
        okhttp.post(InterfaceConfigurationUtil.CompleteInfo, params, XCallBack);
    }

    /**
     * @param cusName       客户名称
     * @param cusLevel      客户等级
     * @param areaId        地域id
     * @param mainProducts  主要产品
     * @param address       公司地址
     * @param fax           传真
     * @param postcode      邮编
     * @param comment       客户备注
     * @param registerDate  成立时间
     * @param companySize   公司规模
     * @param businessScope 主营行业的id，以逗号分隔
     * @param id            客户id
     * @param provinceName  客户所在地（省级）
     * @param cityName      客户所在地（市级）
     * @param XCallBack     XCallBack
     */
    public void completeCustomerInfo(String cusName, String cusLevel, String areaId, String mainProducts, String address, String fax,
                                     String postcode, String comment, String registerDate, String companySize,
                                     String businessScope, String id, String provinceName, String cityName,
                                     XCallBack XCallBack) {
        // Every field here is optional and skipped when empty. Unlike completeClueInfo, there is
        // no check for the text "null" in the location names.
        Map<String, Object> params = new HashMap<String, Object>();
        // source is always 1, as in AddClueApi and AddCustomerApi.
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
        // id is optional; without it the map names no customer.
        if (!Judge.isEmpty(id)) {
            params.put("id", id);
        }
        if (!Judge.isEmpty(provinceName)) {
            params.put("provinceName", provinceName);
        }
        if (!Judge.isEmpty(cityName)) {
            params.put("cityName", cityName);
        }
        // Sent with get to ChangeCustomerInfo.
        okhttp.get(InterfaceConfigurationUtil.ChangeCustomerInfo, params, XCallBack);


    }
}
