/*
 * Holder for pages whose data is a URL string. createView makes a centre-cropped ImageView and
 * keeps it in mImageView, and onBind has Glide load the URL into that view, so createView must run
 * before onBind.
 */
package com.syvinor.widget.banner_mz.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Banner page showing one image loaded from its URL.
 */
public class BannerSingleImageHolder implements MZViewHolder<String> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        Glide.with(context).load(url).into(mImageView);
    }
}
