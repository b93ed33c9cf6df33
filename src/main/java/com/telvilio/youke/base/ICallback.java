package com.telvilio.youke.base;

import android.os.Bundle;
import android.view.View;

/**
 * XBaseActivity.onCreate calls getLayoutId, initData and initView, in that order.
 */
public interface ICallback {

    /**
     * 获取Activity或Fragment的layout ID
     *
     * @return layout ID
     */
    public int getLayoutId();

    /**
     * 初始化数据
     *
     */
    public void initData(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    void initView();

    /**
     * 初始化控件
     */
    void initView(View view);

}
