package com.telvilio.youke.beans;

/**
 * The call minutes left to the signed-in user (call/getCallPonit): above 0 allows an in-app call.
 */
public class CallPointBean {
    private float data;

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }
}
