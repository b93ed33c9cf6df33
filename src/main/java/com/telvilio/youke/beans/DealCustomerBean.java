package com.telvilio.youke.beans;

/**
 * The answer to a deal or give-up: ret holds "ok" on success.
 */
public class DealCustomerBean {
    private String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
