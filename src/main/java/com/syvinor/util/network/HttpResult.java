/*
 * Carries the outer envelope of a server answer: two status strings, a message, and three payload
 * strings that callers parse a second time into their own types. All fields are Strings, so the
 * whole object can go through Java serialization.
 */
package com.syvinor.util.network;

import java.io.Serializable;

/**
 * 接口返回的外层：code/ret 表示结果，msg 为提示；data、company、orderList 里是嵌套的 JSON 文本
 * （用 JsonOrEntyTools.getEnty 解析时，对象和数组按原样转为文本）
 */
public class HttpResult implements Serializable {

    /**
     * code and ret are both text, so compare them with equals rather than as numbers.
     */
    private String code;
    private String ret;
    private String msg;
    /**
     * Null when the answer has no such key; JsonOrEntyTools.getEnty then returns null for it too.
     */
    private String data;
    private String company;
    private String orderList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOrderList() {
        return orderList;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }
}
