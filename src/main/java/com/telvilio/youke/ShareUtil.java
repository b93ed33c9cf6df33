/*
 * Opens the OnekeyShare share sheet in silent mode, without an edit page, filled with the given
 * title, text, title link, share link and local image path. It then logs how the share ends.
 * showShare is the only entry point, and each call builds a fresh OnekeyShare, so no state is kept
 * between shares.
 */
package com.telvilio.youke;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syvinor.util.LogCatUtil;

import java.util.HashMap;

public class ShareUtil {

    /**
     * 一键分享
     * @param context 上下文
     */
    public static void showShare(final Context context, String title, String text, String titleUrl, String url, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        //直接分享，不显示编辑页
        oks.setSilent(true);
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(text);
        // 标题链接
        oks.setTitleUrl(titleUrl);
        // 分享链接
        oks.setUrl(url);
        // imagePath是图片的本地路径
        oks.setImagePath(imagePath);
        // Each result only writes a log line under tag "1234" through LogCatUtil for the captured
        // context; nothing is passed back to the caller.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogCatUtil.getInstance(context).i("1234","onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogCatUtil.getInstance(context).i("1234",throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogCatUtil.getInstance(context).i("1234","onCancel");
            }
        });
        // 启动分享GUI
        oks.show(context);

    }
}
