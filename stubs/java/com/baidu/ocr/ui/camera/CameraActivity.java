package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Baidu OCR's ID-card camera (com.baidu.ocr, not served; the device camera is not
 * rebuilt here). It takes no picture: it writes a plain grey card-sized placeholder JPEG to
 * KEY_OUTPUT_FILE_PATH and returns RESULT_OK with the KEY_CONTENT_TYPE it was given, or
 * RESULT_CANCELED when the file cannot be written.
 */
public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        card.eraseColor(0xFFD8D8D8);
        try (OutputStream out = new FileOutputStream(path)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        } finally {
            card.recycle();
        }
        finish();
    }
}
