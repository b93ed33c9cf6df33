/*
 * Serializable description of one membership plan for display: an icon, a background label, a type
 * name, price text, a numeric type, a level and a list of equity entries. Fields are
 * package-private, so code in the same package can read them without the accessors.
 */
package com.velvalix.member;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberIntroductionEnty implements Serializable{
    /**
     * Starts as an empty list rather than null, so getArrayList returns a usable list until
     * setArrayList is given null. Serializing this object also writes every element of the list.
     */
    ArrayList<MemberIntroductionEquityEnty> arrayList = new ArrayList<>();

    String ico;    //图标
    String bj;     //背景标签
    String memberType; //会员类型名称
    /**
     * The price is kept as text and never parsed here.
     */
    String money; //价格
    int type; //类型

    String membership_level;//会员等级

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object too.
     */
    public ArrayList<MemberIntroductionEquityEnty> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setArrayList(ArrayList<MemberIntroductionEquityEnty> arrayList) {
        this.arrayList = arrayList;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getMembership_level() {
        return membership_level;
    }

    public void setMembership_level(String membership_level) {
        this.membership_level = membership_level;
    }
}
