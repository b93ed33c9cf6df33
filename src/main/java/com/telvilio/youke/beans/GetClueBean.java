package com.telvilio.youke.beans;

import java.io.Serializable;

/**
 * Answer of claiming a clue (getContactInfoApp.action). ret contains "ok" on success and is
 * "nopermission" when the user's version may not claim; surplusCount is how many claims are left
 * today ("-1" shows no count), mobile the buyer's full number and leadId the new own clue.
 */
public class GetClueBean implements Serializable {

    private String ret;
    private String message;
    private String surplusCount;
    private String mobile;
    private int leadId;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }
}
