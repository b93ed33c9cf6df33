package com.baidu.ocr.sdk;

import android.content.Context;

/**
 * Stand-in for Baidu OCR's OCR client (com.baidu.ocr, not served; OCR is not rebuilt here: the
 * app sends the ID-card images to its own server). Nothing is held, so release frees nothing.
 */
public class OCR {

    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void release() {
    }
}
