/*
 * Holds one named request value; the constructor sets both fields and the class never changes them
 * afterwards.
 */
package com.ralrodor.contractnetwork;

/**
 * 一个请求参数：键和值（值按 toString 发送）
 */
public class RequestParameter {
    private String key;
    private Object obj;

    public RequestParameter(String key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    public String getKey() {
        return key;
    }

    public Object getObj() {
        return obj;
    }
}
