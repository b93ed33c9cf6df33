/*
 * Serializable membership plan or order option in which every field is a String, including the
 * counts, price, sort key and duration. Callers must parse any number themselves, and a value that
 * was never set stays null. Each field has a plain getter and setter with no checks.
 */
package com.velvalix.member;

import java.io.Serializable;

public class MemberType implements Serializable{

    /**
     * All fields are package-private, so same-package code can reach them directly as well as
     * through the accessors.
     */
    String id,order_name,order_category,yun_sum,qiye_sum,order_money,take_sum,keyword_sum,
            user_sum,modify_sum,sort,duration,order_default,duration_text,state;

    String order_type;

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getModify_sum() {
        return modify_sum;
    }

    public void setModify_sum(String modify_sum) {
        this.modify_sum = modify_sum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike the int order_money in BuyBeanList, this price is text, so arithmetic on it needs
     * parsing first.
     */
    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getUser_sum() {
        return user_sum;
    }

    public void setUser_sum(String user_sum) {
        this.user_sum = user_sum;
    }

    public String getKeyword_sum() {
        return keyword_sum;
    }

    public void setKeyword_sum(String keyword_sum) {
        this.keyword_sum = keyword_sum;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_category() {
        return order_category;
    }

    public void setOrder_category(String order_category) {
        this.order_category = order_category;
    }

    /**
     * Being a String, sort values compare as text: "10" sorts before "9" unless they are parsed as
     * numbers.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * duration and duration_text are stored separately; setting one leaves the other unchanged.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Kept as text, so any check of whether this is the default must compare strings.
     */
    public String getOrder_default() {
        return order_default;
    }

    public void setOrder_default(String order_default) {
        this.order_default = order_default;
    }

    public String getDuration_text() {
        return duration_text;
    }

    public void setDuration_text(String duration_text) {
        this.duration_text = duration_text;
    }

    public String getYun_sum() {
        return yun_sum;
    }

    public void setYun_sum(String yun_sum) {
        this.yun_sum = yun_sum;
    }

    public String getQiye_sum() {
        return qiye_sum;
    }

    public void setQiye_sum(String qiye_sum) {
        this.qiye_sum = qiye_sum;
    }

    /**
     * state is a String with no fixed set of values enforced here.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null until setTake_sum is called.
     */
    public String getTake_sum() {
        return take_sum;
    }

    public void setTake_sum(String take_sum) {
        this.take_sum = take_sum;
    }
}
