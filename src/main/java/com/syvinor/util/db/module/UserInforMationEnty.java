/*
 * Holds one account's profile, membership and quota values as a plain data object, so the same
 * field names serve both the stored row and the parsed JSON. Almost every value is kept as text,
 * counts and dates included, and readers convert them where they need numbers; only isLogout and
 * call_point are typed. The getters and setters are thin wrappers over the public fields, so a
 * write through either path is seen by both.
 */
package com.syvinor.util.db.module;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The signed-in user: one row (UserInformationDbData.add deletes the others first). Also parsed
 * by fastjson from the login answers, whose keys are these field names. UserInforMationEnty_Adapter
 * reads and writes the public fields directly; nickName and headImg came with migration version
 * 2, faceStatus 3, accountType, mainSsoid and callPhone 4, memberMoney and memberName 5.
 */
public class UserInforMationEnty extends BaseModel {
    /**
     * Kept as text rather than a number; nothing in this class assigns it, so it holds whatever
     * storage or parsing put there.
     */
    public String dbkey;
    public String unionid;
    /**
     * startDate, endDate and lastLoginTime are plain strings in whatever layout the source sends;
     * compare them only after parsing, for example with XDateUtils.string2Millis when they use its
     * yyyy-MM-dd HH:mm:ss layout.
     */
    public String startDate;
    public String endDate;
    public String companyName;
    public String contacts;
    public String industry;
    /**
     * keyword_sum and the other *_sum fields are counts held as text; an unset one is null rather
     * than "0", so check for null before parsing.
     */
    public String keyword_sum;
    public String lastLoginTime;
    public String loginIp;
    public String orderType;
    public String phone;
    public String ssoid;
    public String userName;
    public String yun_sum;
    public String memberType;
    public String take_sum;
    public String qiye_sum;
    public String userIco;
    public String user_sum;
    /**
     * Stored as text, not boolean, so its value must be compared as a string.
     */
    public String isIndustry;
    public String modify_sum;
    /**
     * Starts as false until something sets it.
     */
    public boolean isLogout;
    /**
     * The only numeric field; it starts at 0 and, as a float, can hold fractional values.
     */
    public float call_point;
    public String nickName;
    public String headImg;
    public String faceStatus;
    public String accountType;
    public String mainSsoid;
    public String callPhone;
    public String memberMoney;
    public String memberName;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getKeyword_sum() {
        return keyword_sum;
    }

    public void setKeyword_sum(String keyword_sum) {
        this.keyword_sum = keyword_sum;
    }

    public String getPhone() {
        return phone;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public String getYun_sum() {
        return yun_sum;
    }

    public void setYun_sum(String yun_sum) {
        this.yun_sum = yun_sum;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getTake_sum() {
        return take_sum;
    }

    public void setTake_sum(String take_sum) {
        this.take_sum = take_sum;
    }

    public String getQiye_sum() {
        return qiye_sum;
    }

    public void setQiye_sum(String qiye_sum) {
        this.qiye_sum = qiye_sum;
    }

    public String getUserIco() {
        return userIco;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public String getUser_sum() {
        return user_sum;
    }

    public void setUser_sum(String user_sum) {
        this.user_sum = user_sum;
    }

    public String getIsIndustry() {
        return isIndustry;
    }

    public void setIsIndustry(String isIndustry) {
        this.isIndustry = isIndustry;
    }

    public String getModify_sum() {
        return modify_sum;
    }

    public void setModify_sum(String modify_sum) {
        this.modify_sum = modify_sum;
    }

    public boolean isLogout() {
        return isLogout;
    }

    /**
     * Follows boolean bean naming, so the setter drops the field's "is" prefix.
     */
    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public float getCall_point() {
        return call_point;
    }

    public void setCall_point(float call_point) {
        this.call_point = call_point;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getMemberMoney() {
        return memberMoney;
    }

    public void setMemberMoney(String memberMoney) {
        this.memberMoney = memberMoney;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
