/*
 * Builds the cells of the image grid. With the camera shown, cell 0 is a camera icon and each
 * later cell is one image path moved up by one. Images load through the image loader from file
 * URIs. In multi mode a check box shows whether the path is in the shared selected list. The
 * fragment replaces the paths with setImages and refreshes after changing the selection.
 */
package com.welridex.imageselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welridex.imageselector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the image grid: a camera cell first when the camera is shown, then one cell per image
 * path, loaded by the image loader; in multi mode each cell shows whether it is selected.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final boolean mShowCamera;
    private final boolean mMulti;
    /**
     * The caller's selection list; this adapter only reads it, in getView.
     */
    private final List<String> mSelected;
    private ArrayList<String> mImages = new ArrayList<String>();
    /**
     * A gray placeholder shows while an image loads and when it fails; loaded images are cached in
     * memory and on disk.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(android.R.color.darker_gray)
            .showImageOnFail(android.R.color.darker_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public ImageGridAdapter(Context context, boolean showCamera, boolean multi, List<String> selected) {
        mContext = context;
        mShowCamera = showCamera;
        mMulti = multi;
        mSelected = selected;
    }

    /** The image loader's URI of a local file path ("/sdcard/a.jpg" gives "file:///sdcard/a.jpg"). */
    public static String foramtUriFile(String path) {
        return "file://" + path;
    }

    public void setImages(ArrayList<String> images) {
        mImages = images;
        notifyDataSetChanged();
    }

    public ArrayList<String> getImages() {
        return mImages;
    }

    public boolean isCamera(int position) {
        return mShowCamera && position == 0;
    }

    @Override
    public int getCount() {
        // The camera cell adds one: 5 images with the camera shown gives 6 cells.
        return mImages.size() + (mShowCamera ? 1 : 0);
    }

    @Override
    public String getItem(int position) {
        // The camera cell has no path and gives null. With the camera shown, position 1 gives
        // mImages.get(0).
        return isCamera(position) ? null : mImages.get(mShowCamera ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and every part of it is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.lib_image_grid_item, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.lib_image_item_img);
        CheckBox check = (CheckBox) view.findViewById(R.id.lib_image_item_check);
        if (isCamera(position)) {
            // A recycled cell may still have an image load pending, which would paint over the
            // camera icon, so that load is cancelled.
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_menu_camera);
            check.setVisibility(View.GONE);
            return view;
        }
        String path = getItem(position);
        // Set again because a recycled camera cell leaves CENTER behind.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(foramtUriFile(path), image, mOptions);
        check.setVisibility(mMulti ? View.VISIBLE : View.GONE);
        // The check is set on every bind, so a recycled cell never keeps the check of its old
        // image.
        check.setChecked(mSelected.contains(path));
        return view;
    }
}
