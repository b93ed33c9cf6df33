/*
 * Wraps Glide to load URLs or resource ids into ImageViews, with a circular avatar variant. It
 * also turns a Drawable into a Bitmap, writes a Bitmap to one fixed PNG file and clears Glide's
 * memory cache. One lazily created instance is shared through getGlideImageViewUtil; it holds no
 * state, so the methods do not depend on each other.
 */
package com.syvinor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.yuanhy.com.syvinor.R;

/**
 * Glide 加载图片
 */
public class GlideImageViewUtil {

    private static GlideImageViewUtil glideImageViewUtil;

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized GlideImageViewUtil getGlideImageViewUtil() {
        if (glideImageViewUtil == null) {
            glideImageViewUtil = new GlideImageViewUtil();
        }
        return glideImageViewUtil;
    }

    public void setImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void setImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 用户头像：圆形，加载中和失败时显示默认头像
     */
    public void setUserIco(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(userIcoOptions()).into(imageView);
    }

    public void setUserIco(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(userIcoOptions()).into(imageView);
    }

    /**
     * Built on each call; circleCropTransform crops the loaded image to a circle before it is
     * shown.
     */
    private RequestOptions userIcoOptions() {
        return RequestOptions.circleCropTransform().placeholder(R.drawable.user_ico).error(R.drawable.user_ico);
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, not copied, so changing it also
        // changes what the drawable shows.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, e.g. a plain colour, so it is drawn at 1x1
        // to give createBitmap positive dimensions.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存为外部存储根目录下的 ico.png（分享时用作图片）
     */
    public void saveMyBitmap(Bitmap bitmap, Context context) {
        // Each call overwrites the same file. An IOException is only printed, so the caller is not
        // told that the write failed.
        File file = new File(Environment.getExternalStorageDirectory() + "/ico.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放 Glide 的内存缓存
     */
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
