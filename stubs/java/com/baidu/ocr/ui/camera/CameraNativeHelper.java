package com.baidu.ocr.ui.camera;

/**
 * Stand-in for Baidu OCR's CameraNativeHelper (com.baidu.ocr, not served): the camera's native
 * quality check is not rebuilt here, so release has nothing to free.
 */
public class CameraNativeHelper {

    public static void release() {
    }
}
