/*
 * Holds one order as six strings with a getter and a setter each and no logic; it is Serializable
 * so an order can be handed to a details screen.
 */
package com.velvalix.member;

import java.io.Serializable;

/**
 * A membership order of public/order/list.action (orderList): the purchase details rows.
 */
public class OrderDetailsEnty implements Serializable {
    /**
     * The order number is a String, so ids are never treated as numbers here.
     */
    String id;         //订单编号
    String orderType;  //会员类型
    String orderName;  //会员名称
    /**
     * The amount is kept as text exactly as received; no arithmetic or formatting is done here.
     */
    String orderMoney; //订单金额
    String source;     //下单来源
    /**
     * The order date is kept as text that is already formatted, so it can be shown without
     * parsing.
     */
    String pubdateStr; //下单日期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPubdateStr() {
        return pubdateStr;
    }

    public void setPubdateStr(String pubdateStr) {
        this.pubdateStr = pubdateStr;
    }
}
