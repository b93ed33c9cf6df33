/*
 * Builds file locations for photos. createTmpFile names a timestamped JPEG in the public Pictures
 * folder when external storage is mounted, and in the app cache otherwise. getPhotoCompress and
 * getPhotoDownload return folder paths under the external storage root and create the folders
 * through makeFiles.
 */
package com.welridex.imageselector.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    private static String TAG = "FileUtils";

    /**
     * Returns only a File object; nothing is written to disk. The timestamp has one-second
     * resolution, so two calls in the same second get the same name.
     */
    public static File createTmpFile(Context context) {
        File files;
        // 判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "photo_camera_image_" + timeStamp + ".jpg";
            files=new File(storageDir, imageFileName);
            return files;
        } else {
            files = context.getCacheDir();
            String cameraImage = "photo_camera_";
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            cameraImage += timeStamp + ".jpg";
            files = new File(files, cameraImage);
            return files;
        }
    }

    public static String getPhotoCompress() {
        String file = null;
        if (Environment.getExternalStorageDirectory() != null) {
            // The path ends in a slash and is returned even if makeFiles could not create the
            // folder. Null comes back only when the storage root is null.
            file= Environment.getExternalStorageDirectory() + "/Photo/Compress/";
            makeFiles(file);
        }
        return file;
    }

    public static String getPhotoDownload() {
        String file = null;
        if (Environment.getExternalStorageDirectory() != null) {
            file= Environment.getExternalStorageDirectory() + "/Downloads/";
            makeFiles(file);
        }
        return file;
    }

    public static void makeFiles(String filePath) {
        if (filePath == null) {
            return;
        }
        try {
            boolean mkdirs;
            File file = new File(filePath);
            // An existing path is left untouched, even if it is a plain file. mkdirs also creates
            // missing parents, and its false result is only logged.
            if (!file.exists()) {
                mkdirs = file.mkdirs();
                Log.i(TAG, "mkdirs file-->" + filePath);
                Log.i(TAG, "mkdirs result-->" + mkdirs);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
