package com.baidu.ocr.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Baidu OCR's ImageUtil (com.baidu.ocr, not served): resize shrinks the image at
 * inputPath to fit within dstWidth by dstHeight, keeping its proportions, and writes it to
 * outputPath as a JPEG of the given quality. A smaller image keeps its size.
 */
public class ImageUtil {

    public static void resize(String inputPath, String outputPath, int dstWidth, int dstHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= dstWidth && options.outHeight / (sample * 2) >= dstHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath, options);
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(1f, Math.min(dstWidth / (float) bitmap.getWidth(), dstHeight / (float) bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        try (OutputStream out = new FileOutputStream(outputPath)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
