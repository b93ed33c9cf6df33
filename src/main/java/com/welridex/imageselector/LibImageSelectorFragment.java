/*
 * Lists the device's JPEG and PNG images, newest first, in a grid through a cursor loader, and
 * reports picks to the host activity. Arguments set the mode, the limit, the camera cell and
 * long-press preview. In multi mode the selected paths live in one list that the grid adapter also
 * reads, so toggling it and refreshing the adapter redraws the checks. A camera shot goes to a
 * temp file, and the fragment passes that file on once the camera app returns a result.
 */
package com.welridex.imageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.welridex.imageselector.adapter.ImageGridAdapter;
import com.welridex.imageselector.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片网格：列出设备上的图片（MediaStore），单选时点一张即选定，多选时点击切换选中（最多
 * max_select_count 张）；show_camera 时第一格拍照，show_preview 时长按一张预览。选择经 Callback
 * 报给宿主 Activity。
 */
public class LibImageSelectorFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The host activity must implement this interface; onAttach casts the context to it.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);

        void onClearImageSeleted();
    }

    /**
     * Request code that onActivityResult uses to pick out the camera's result.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Only DATA is read, in onLoadFinished; the other columns are fetched but not used.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};

    private Callback mCallback;
    private ImageGridAdapter mAdapter;
    /**
     * This same list object is given to ImageGridAdapter, so adding or removing a path here
     * changes the checks it draws.
     */
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private int mMaxCount;
    private int mMode;
    private boolean mShowPreview;
    private File mTmpFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callback makes this cast throw ClassCastException.
        mCallback = (Callback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_image_fragment_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the defaults apply: 9 images at most, multi mode, no preview and a
        // camera cell.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mMaxCount = args.getInt(LibImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        mMode = args.getInt(LibImageSelectorActivity.EXTRA_SELECT_MODE, LibImageSelectorActivity.MODE_MULTI);
        mShowPreview = args.getBoolean(LibImageSelectorActivity.EXTRA_SHOW_PREVIEW, false);
        // Paths already chosen are added before the adapter is built, so their cells show as
        // checked from the start.
        ArrayList<String> defaults = args.getStringArrayList("default_result");
        if (defaults != null) {
            mSelected.addAll(defaults);
        }
        mAdapter = new ImageGridAdapter(getActivity(), args.getBoolean(LibImageSelectorActivity.EXTRA_SHOW_CAMERA, true),
                mMode == LibImageSelectorActivity.MODE_MULTI, mSelected);
        GridView grid = (GridView) view.findViewById(R.id.lib_image_grid);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only position 0 is the camera cell, and only when the camera is shown.
                if (mAdapter.isCamera(position)) {
                    showCamera();
                } else {
                    selectImage(mAdapter.getItem(position));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Returning false leaves the long press unhandled when preview is off or the cell
                // is the camera.
                if (!mShowPreview || mAdapter.isCamera(position)) {
                    return false;
                }
                Intent intent = new Intent(getActivity(), LibImagePreviewActivity.class);
                intent.putStringArrayListExtra(LibImagePreviewActivity.EXTRA_IMAGE_URI_LIST, mAdapter.getImages());
                // The preview gets the whole list plus the pressed image's index in it. With the
                // camera cell shown, grid position 3 maps to images[2], so the index is 2.
                intent.putExtra(LibImagePreviewActivity.EXTRA_SHOW_SELECT, mAdapter.getImages().indexOf(mAdapter.getItem(position)));
                startActivity(intent);
                return true;
            }
        });
        // Loader id 0; initLoader reuses a loader that already exists, and the rows arrive in
        // onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * In single mode the path is reported and not stored. In multi mode a tap toggles the path.
     * Removal is checked first, so a chosen image can be cleared even at the limit. With a limit
     * of 9 and 9 chosen, a tenth new image shows a toast and returns without refreshing.
     */
    private void selectImage(String path) {
        if (mMode != LibImageSelectorActivity.MODE_MULTI) {
            mCallback.onSingleImageSelected(path);
            return;
        }
        if (mSelected.remove(path)) {
            mCallback.onImageUnselected(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(getActivity(), "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
            mCallback.onImageSelected(path);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app can take the picture, so no temp file is made.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is kept so that onActivityResult knows where the camera wrote the picture.
        mTmpFile = FileUtils.createTmpFile(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go to super. So does a camera result with no temp file on record.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A shot counts only with RESULT_OK and an existing file; otherwise the unused temp file
        // is deleted.
        if (resultCode == Activity.RESULT_OK && mTmpFile.exists()) {
            mCallback.onCameraShot(mTmpFile);
        } else {
            mTmpFile.delete();
        }
        // Cleared so that a second result is not handled for the same file.
        mTmpFile = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The filter keeps only JPEG and PNG rows, ordered by DATE_ADDED with the newest first.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        ArrayList<String> images = new ArrayList<String>();
        // A null or empty cursor leaves an empty list, so the grid shows only the camera cell, if
        // there is one.
        if (data != null && data.moveToFirst()) {
            int column = data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String path = data.getString(column);
                // MediaStore can still list files that were deleted.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            } while (data.moveToNext());
        }
        // This replaces the grid's whole list and refreshes it.
        mAdapter.setImages(images);
    }

    /**
     * The adapter keeps paths, not the cursor, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
