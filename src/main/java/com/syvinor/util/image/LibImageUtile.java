package com.syvinor.util.image;

import android.app.Activity;

import com.welridex.imageselector.LibImageSelectorActivity;

/**
 * 选择图片：打开图片选择界面，结果在 onActivityResult 的 "select_result" 里（路径列表）
 */
public class LibImageUtile {

    /**
     * @param single      单选（否则多选，最多 maxCount 张）
     * @param maxCount    多选时最多几张
     * @param showCamera  显示拍照（多选时总显示）
     * @param showPreview 显示预览
     * @param requestCode onActivityResult 的请求码
     */
    public static void selectImage(Activity activity, boolean single, int maxCount, boolean showCamera, boolean showPreview, int requestCode) {
        if (single) {
            LibImageSelectorActivity.startIntent(activity, requestCode, LibImageSelectorActivity.MODE_SINGLE, showCamera, showPreview);
        } else {
            LibImageSelectorActivity.startIntent(activity, requestCode, LibImageSelectorActivity.MODE_MULTI, maxCount, null, 0, 0, showPreview, 720, 1280, 95);
        }
    }
}
