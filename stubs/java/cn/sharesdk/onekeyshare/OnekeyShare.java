package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served; sharing is not rebuilt here). No
 * share platform exists here, so the content set is not kept and show() shares nothing: it
 * reports a cancelled share (onCancel, platform null, action 9 as ShareSDK's ACTION_SHARE).
 */
public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, ACTION_SHARE);
        }
    }
}
