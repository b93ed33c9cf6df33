/*
 * Helps correct photo orientation. getBitmapDegree turns a file's EXIF orientation tag into a
 * clockwise angle, and rotateBitmapByDegree applies such an angle to a bitmap. A caller reads the
 * angle from the path and passes it with the bitmap's size.
 */
package com.welridex.imageselector.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImagViewUtils {

    public static void degreeImageView() {

    }


    public static int getBitmapDegree(String fullPath)
    {
        int digree = 0;
        try
        {
            ExifInterface exifInterface = new ExifInterface(fullPath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to angles. Flipped or transposed orientations,
            // and files that throw IOException, give 0.
            switch (ori)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return digree;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int wd, int ht, int degree)
    {
        Bitmap returnBm = null;
        //获取旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        try
        {
            //经过矩阵的旋转得到新的bitmap
            returnBm = Bitmap.createBitmap(bm, 0, 0, wd, ht, matrix, true);
        } catch (OutOfMemoryError e)
        {
        }

        // On OutOfMemoryError the original bitmap comes back unrotated. When a new bitmap is made,
        // the input is recycled, so callers must use only the returned bitmap afterwards.
        if (returnBm == null)
        {
            returnBm = bm;
        }

        if (bm != returnBm)
        {
            bm.recycle();
        }

        return returnBm;
    }
}
