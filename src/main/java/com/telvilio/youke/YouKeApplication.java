/*
 * onCreate keeps the application context for the static getContext and gives it to XFrame for
 * widget helpers such as XToast. It also starts FlowManager for the local database, and sets up
 * the image loader with its default configuration only if it is not set up yet.
 */
package com.telvilio.youke;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvinor.widget.XFrame;

/**
 * 应用：保存全局 Context，初始化组件、本地数据库、图片加载
 */
public class YouKeApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        XFrame.init(this);
        FlowManager.init(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public static Context getContext() {
        return context;
    }
}
