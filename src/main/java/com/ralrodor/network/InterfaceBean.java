/*
 * Base for the request classes. The constructor stores the Context and obtains the AndroidOkHttp3
 * client that subclasses call through okhttp.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.okhttp.AndroidOkHttp3;

public abstract class InterfaceBean {
    public Context context = null;
    public AndroidOkHttp3 okhttp = null;
    String TAG = "InterfaceBean";
    /**
     * Paging defaults: the index starts at 1, the size at 20, and the totals at 0.
     */
    public int dataPageIndex = 1;
    public int totalPage = 0;
    public int totalRecord = 0;
    public int pagesize = 20;
    public String app_loginSource = "app_android";


    public InterfaceBean(Context context) {
        this.context = context;
        okhttp = AndroidOkHttp3.getInstance(context);
    }
}
