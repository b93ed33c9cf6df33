package com.telvilio.youke.ui.home.identity_authentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the face-liveness camera screen of the face SDK (not served; the device camera is
 * not rebuilt here). It takes no picture: it writes a plain placeholder JPEG as the best frame and
 * returns RESULT_OK with its path under "bestimage_path" (the extra FaceResultActivity reads), or
 * RESULT_CANCELED when the file cannot be written.
 */
public class OfflineFaceLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getCacheDir(), System.currentTimeMillis() + "bestimage.jpg");
        Bitmap face = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFE0C8B0);
        try (OutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("bestimage_path", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        } finally {
            face.recycle();
        }
        finish();
    }
}
