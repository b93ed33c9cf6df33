/*
 * Base for image sharers: setContext must be called before shareImage so that subclasses can reach
 * the Context through getContext.
 */
package com.welridex.imageselector.share;

import android.content.Context;

public abstract class ShareImage {
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public abstract void shareImage(String imagePath);

}
