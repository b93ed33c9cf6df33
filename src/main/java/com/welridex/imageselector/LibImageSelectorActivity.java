/*
 * Lets the user pick gallery images or shoot a photo through a hosted grid fragment, and returns
 * the chosen paths to the calling activity through setResult. The startIntent helpers pack options
 * into intent extras. onCreate reads them, seeds the selection and adds the fragment, whose
 * callbacks then keep resultList and the submit button label in step. On submit or a single pick,
 * mCompressTask runs off the UI thread: each path goes through compress(String), then
 * thirdCompress, then the sampled decode, rotation and saveImage quality loop, and the results are
 * returned on the UI thread. A SharedPreferences cache maps each compressed path back to its
 * original so that returned paths can be fed back in as a default selection.
 */
package com.welridex.imageselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welridex.imageselector.utils.FileUtils;
import com.welridex.imageselector.utils.ImagViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片选择主要逻辑类
 */
public class LibImageSelectorActivity extends FragmentActivity implements
        LibImageSelectorFragment.Callback {
    String TAG = "LibImageSelectorActivity";

    /**
     * Read only in multi mode; none of the startIntent helpers put it, so a caller that wants
     * preselected paths builds its own intent carrying this key.
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * Key of the ArrayList<String> of image paths returned with RESULT_OK.
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SHOW_PREVIEW = "show_preview";
    public static final String EXTRA_SELECTED_BACKGROUND = "view_selected_background";
    public static final String EXTRA_TITLE = "view_title";
    public static final String EXTRA_CAMERA_IMAGE_WIDTH = "extra_camera_image_width";
    public static final String EXTRA_CAMERA_IMAGE_HEIGHT = "extra_camera_image_height";
    public static final String EXTRA_CAMERA_IMAGE_QUALITY = "extra_camera_image_quality";
    public static final String EXTRA_ACTIONBAR_BACKGROUND = "view_actorbar_background";
    /**
     * Stored by startIntentImel only for MODE_MULTI; onCreate falls back to 9 when it is absent.
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * Maximum shown as the denominator of the submit label, for example "完成(3/9)"; the activity
     * only displays it and never checks the count against it.
     */
    private int mDefaultCount;
    /**
     * Shared by the submit button, onSingleImageSelected and mCompressTask; the task dismisses it
     * on the UI thread and clears the field.
     */
    ProgressDialog dialog;
    /**
     * 默认返回集合
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    /**
     * These defaults are overwritten in onCreate (480, 640 and 80 when the extras are missing) and
     * are used only when resampling a camera shot.
     */
    private int mCameraImageWidth = 720;
    private int mCameraImageHeight = 1280;
    private int mCameraImageQuality = 95;
    private Button mSubmitButton;

    /**
     * Maps a compressed file path to the original path it was made from; compress(String) writes
     * entries and formatComproessFile reads them.
     */
    SharedPreferences mSPCache;

    /**
     * Count 1 is passed but dropped unless selectCountMode is MODE_MULTI; camera shots are
     * resampled toward 480x640 at quality 80.
     */
    public static void startIntent(Activity activity, int requestCode,
                                   int selectCountMode, boolean isShowCamera) {
        startIntentImel(activity, requestCode, selectCountMode, 1, null, 0, 0,
                isShowCamera, false, 480, 640, 80);
    }

    public static void startIntent(Activity activity, int requestCode,
                                   int selectCountMode, boolean isShowCamera, boolean isShowPreview) {
        startIntentImel(activity, requestCode, selectCountMode, 1, null, 0, 0,
                isShowCamera, isShowPreview, 480, 640, 80);
    }

    /**
     * Camera entry is always shown in this variant; the caller chooses the camera resample size
     * and JPEG quality.
     */
    public static void startIntent(Activity activity, int requestCode,
                                   int selectCountMode, int cameraImageWidth, int cameraImageHeight,
                                   int cameraImageQuality) {
        startIntentImel(activity, requestCode, selectCountMode, 1, null, 0, 0,
                true, false, cameraImageWidth, cameraImageHeight,
                cameraImageQuality);
    }

    /**
     * Full variant: the camera is shown and every option except isShowCamera is caller-supplied.
     */
    public static void startIntent(Activity activity, int requestCode,
                                   int selectCountMode, int maxSelectCount, String title,
                                   int actionbarBackground, int selectedBackground,
                                   boolean isShowPreview, int cameraImageWidth, int cameraImageHeight,
                                   int cameraImageQuality) {
        startIntentImel(activity, requestCode, selectCountMode, maxSelectCount,
                title, actionbarBackground, selectedBackground, true,
                isShowPreview, cameraImageWidth, cameraImageHeight,
                cameraImageQuality);
    }

    /**
     * Builds the explicit intent that every startIntent overload funnels into; keys match the
     * reads in onCreate.
     */
    static void startIntentImel(Activity activity, int requestCode,
                                int selectCountMode, int maxSelectCount, String title,
                                int actionbarBackground, int selectedBackground,
                                boolean isShowCamera, boolean isShowPreview, int cameraImageWidth,
                                int cameraImageHeight, int cameraImageQuality) {
        Intent intent = new Intent(activity, LibImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, selectCountMode);
        if (selectCountMode == MODE_MULTI) {
            intent.putExtra(EXTRA_SELECT_COUNT, maxSelectCount);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ACTIONBAR_BACKGROUND, actionbarBackground);
        intent.putExtra(EXTRA_SELECTED_BACKGROUND, selectedBackground);
        intent.putExtra(EXTRA_SHOW_CAMERA, isShowCamera);
        intent.putExtra(EXTRA_SHOW_PREVIEW, isShowPreview);
        intent.putExtra(EXTRA_CAMERA_IMAGE_WIDTH, cameraImageWidth);
        intent.putExtra(EXTRA_CAMERA_IMAGE_HEIGHT, cameraImageHeight);
        intent.putExtra(EXTRA_CAMERA_IMAGE_QUALITY, cameraImageQuality);

        // The selected paths arrive in the caller's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_image_activity_default);

        // One named preferences file holds the compressed-to-original mappings, so they persist
        // between launches of the selector.
        mSPCache = getSharedPreferences("libImageSelector", 32768);

        // ImageLoader is a process-wide singleton; it is given a default configuration only when
        // nothing has initialized it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // get IntentData
        Intent intent = getIntent();
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE,
                LibImageSelectorActivity.MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        boolean isShowPreview = intent
                .getBooleanExtra(EXTRA_SHOW_PREVIEW, false);
        mCameraImageWidth = intent.getIntExtra(EXTRA_CAMERA_IMAGE_WIDTH, 480);
        mCameraImageHeight = intent.getIntExtra(EXTRA_CAMERA_IMAGE_HEIGHT, 640);
        mCameraImageQuality = intent.getIntExtra(EXTRA_CAMERA_IMAGE_QUALITY,
                80);

        String title = intent.getStringExtra(EXTRA_TITLE);
        // A default list is honoured only in multi mode. Each path is first mapped through the
        // cache, so a previously returned compressed path such as ".../compress/a.jpg" becomes its
        // recorded original, while unknown paths map to themselves. Paths whose file no longer
        // exists are logged and dropped.
        if (mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {

            ArrayList<String> _copy = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
            if (_copy != null ) {
                ArrayList<String> _copyFormat = new ArrayList<String>();
                for (String file : _copy) {
                    _copyFormat.add(formatComproessFile(file));
                }
                if (_copyFormat.size() > 0) {
                    Log.v("imagSekector", "_copy。size：" + _copyFormat.size());
                    for (int i = 0; i < _copyFormat.size(); i++) {
                        File file = new File(_copyFormat.get(i));
                        if (file.exists()) {
                            resultList.add(_copyFormat.get(i));
                        } else {
                            Log.v("imagSekector",
                                    "图片" + _copyFormat.get(i) + "不存在");
                        }
                    }
                }
            }
        }
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        fragmentArgs.putInt(EXTRA_SELECT_MODE, mode);
        fragmentArgs.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        fragmentArgs.putBoolean(EXTRA_SHOW_PREVIEW, isShowPreview);
        // The fragment receives the surviving preselected paths under "default_result", so its
        // grid starts with them marked.
        fragmentArgs.putStringArrayList("default_result", resultList);
        // 初始化fragment; a recreated activity keeps the one the fragment manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.image_grid,
                            Fragment.instantiate(this,
                                    LibImageSelectorFragment.class.getName(), fragmentArgs))
                    .commit();
        }

        findViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Back returns RESULT_CANCELED with no data.
                        setResult(RESULT_CANCELED);
                        LibImageSelectorActivity.this.finish();
                    }
                });
        TextView _headTitle = (TextView) findViewById(R.id.lib_image_btn_title);
        mSubmitButton = (Button) findViewById(R.id.commit);
        // A non-empty default selection enables submit immediately with its count; otherwise the
        // button starts disabled.
        if (resultList != null && resultList.size() > 0) {
            // 有选中的图片
            mSubmitButton.setText("完成" + "(" + resultList.size() + "/"
                    + mDefaultCount + ")");
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setText("完成");
            mSubmitButton.setEnabled(false);
        }
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection makes the tap a no-op. The non-cancelable dialog keeps the
                // user from acting again while the worker thread compresses.
                if (resultList != null && resultList.size() > 0) {

                    dialog = new ProgressDialog(LibImageSelectorActivity.this);
                    dialog.setTitle(getString(R.string.msg_image_compress));
                    dialog.setMessage(getString(R.string.msg_image_compress_message));
                    dialog.setCancelable(false);
                    dialog.show();
                    new Thread(mCompressTask).start();
                }

            }
        });
        if (title != null) {
            _headTitle.setText(title);
        }
        // Tapping the title finishes without calling setResult, so the caller sees the activity's
        // default RESULT_CANCELED.
        _headTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 后台执行图片压缩
     */
    Runnable mCompressTask = new Runnable() {
        // Runs on a plain worker thread so that decoding and JPEG encoding stay off the UI thread;
        // setting the result, dismissing the dialog and finishing are posted back with
        // runOnUiThread.
        @Override
        public void run() {

            final ArrayList<String> _copy = makeNewImageSize();
            LibImageSelectorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent data = new Intent();
                    data.putStringArrayListExtra(
                            LibImageSelectorActivity.EXTRA_RESULT,
                            _copy);
                    setResult(RESULT_OK, data);
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    LibImageSelectorActivity.this.finish();
                }
            });
        }
    };

    /**
     * @return 图片大小裁剪
     */
    @SuppressLint("LongLogTag")
    ArrayList<String> makeNewImageSize() {

        // Iterates a snapshot of resultList taken when the worker starts, so output order follows
        // selection order.
        ArrayList<String> _copy = new ArrayList<String>(resultList);
        ArrayList<String> _newResults = new ArrayList<String>();
        for (String tmpFile : _copy) {
            File imgFile = new File(tmpFile);
            Log.i(TAG, "imageFile--> " + tmpFile);
            // Logs the original size in megabytes (bytes / 1024 / 1024).
            Log.i(TAG, "imageFile-Size--> " + (imgFile.length() / 1024f / 1024f));

            // 压缩图片
            String newfileUrl = "";
            // compress never returns null: it yields a cached copy, a new compressed file or the
            // original path, so the returned list has one entry per selected path.
            newfileUrl = compress(tmpFile);
            _newResults.add(newfileUrl);
        }
        return _newResults;
    }

    @Override
    public void onSingleImageSelected(String path) {
        // In single mode a pick immediately starts compression and returns, with no submit step.
        resultList.add(path);
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.msg_image_compress);
        dialog.setMessage(getString(R.string.msg_image_compress_message));
        dialog.setCancelable(false);
        dialog.show();
        new Thread(mCompressTask).start();
    }

    @Override
    public void onClearImageSeleted() {
        // resultList is never null and is empty after clear, so the button is always reset to the
        // plain disabled label.
        if (resultList != null) {
            resultList.clear();
        }
        if (resultList.size() == 0) {
            mSubmitButton.setText("完成");
            mSubmitButton.setEnabled(false);
        }
    }

    @Override
    public void onImageSelected(String path) {
        // Duplicate paths are ignored; the label shows count/max, and the first selection enables
        // submit.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        if (resultList.size() > 0) {
            mSubmitButton.setText("完成" + "(" + resultList.size() + "/"
                    + mDefaultCount + ")");
            if (!mSubmitButton.isEnabled()) {
                mSubmitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onImageUnselected(String path) {
        // The label is refreshed whether or not the path was present; emptying the selection
        // reverts to the plain disabled label.
        if (resultList.contains(path)) {
            resultList.remove(path);
            mSubmitButton.setText("完成" + "(" + resultList.size() + "/"
                    + mDefaultCount + ")");
        } else {
            mSubmitButton.setText("完成" + "(" + resultList.size() + "/"
                    + mDefaultCount + ")");
        }
        if (resultList.size() == 0) {
            mSubmitButton.setText("完成");
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Looks the path up as a key, using the path itself as the default, so a path with no recorded
     * mapping comes back unchanged.
     */
    public String formatComproessFile(String file) {
        return mSPCache.getString(file, file);
    }

    @SuppressLint("LongLogTag")
    String compress(String filename) {
        File _file = new File(filename);
        // The compressed copy is named after the original file, inside the directory
        // FileUtils.getPhotoCompress returns; thirdCompress saves to the same path, so later calls
        // can find it.
        File thumbFile = new File(FileUtils.getPhotoCompress(), _file.getName());

        // A compressed copy is reused only for the file it was made from: another folder's image
        // of the same name is compressed again.
        if (thumbFile.exists() && filename.equals(formatComproessFile(thumbFile.toString()))) {
            String _newFilename = thumbFile.toString();
            if (mSPCache != null) {
                // 记录压缩文件与原文件的对应关系
                mSPCache.edit().putString(_newFilename.toString(), filename)
                        .commit();
            }

            return _newFilename;
        }

        // A null from thirdCompress means decoding, rotating or saving failed, and the caller then
        // receives the original path uncompressed.
        File tmp = thirdCompress(_file);
        if (tmp != null) {
            if (mSPCache != null) {
                // Recording compressed→original lets these returned paths map back when they come
                // in again as EXTRA_DEFAULT_SELECTED_LIST.
                mSPCache.edit().putString(tmp.toString(), filename).commit();
            }
            return tmp.toString();
        } else {
            return filename;
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A camera shot skips compress(String): it is downsampled, rotated per its EXIF angle,
        // rewritten in place as JPEG at mCameraImageQuality, added to the media store, appended to
        // resultList and returned at once.
        if (imageFile != null) {
            Log.v(TAG, "img size: " + imageFile.length() / 1024);
            int digree = ImagViewUtils.getBitmapDegree(imageFile
                    .getAbsolutePath());
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容

            newOpts.inJustDecodeBounds = true;
            Bitmap _mBitmap = null;
            // Bounds-only decode fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(imageFile.toString(), newOpts);
            // 获得这个图片的宽和高
            int imgHeight = newOpts.outHeight;
            int imgWidth = newOpts.outWidth;
            // The ratio can round to 0: a 1000x300 shot with target 480x640 is landscape, so
            // heightRatio = round(300/640) = round(0.47) = 0, which the guard turns into 1.
            float inSampleSize = calculateInSampleSize(newOpts,
                    mCameraImageWidth, mCameraImageHeight);
            newOpts.inSampleSize = (int) (inSampleSize <= 0 ? 1 : inSampleSize);
            newOpts.inJustDecodeBounds = false;
            _mBitmap = BitmapFactory.decodeFile(imageFile.toString(), newOpts);
            // A photo that does not decode is returned as it was shot, not rewritten as an empty
            // file.
            if (_mBitmap != null) try {
                // The shot is replaced in place, so the path returned to the caller is the same
                // file the camera wrote.
                imageFile.delete();
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(imageFile);
                    // Rotation is applied to the already downsampled bitmap, so it works on the
                    // smaller pixel buffer.
                    if (digree != 0) {
                        _mBitmap = ImagViewUtils.rotateBitmapByDegree(_mBitmap,
                                _mBitmap.getWidth(), _mBitmap.getHeight(),
                                digree);
                    }
                    if (_mBitmap.compress(Bitmap.CompressFormat.JPEG,
                            mCameraImageQuality, fos)) {
                        fos.flush();
                        fos.close();
                    }
                    Log.v(TAG, "img size: " + imageFile.length() / 1024);
                    // Adds a copy of the rewritten shot to the system image gallery under the
                    // file's name.
                    MediaStore.Images.Media.insertImage(
                            LibImageSelectorActivity.this.getContentResolver(),
                            imageFile.getAbsolutePath(), imageFile.getName(), null);

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {

                    e.printStackTrace();
                }

                // Recycling frees the pixel memory now that the JPEG is written.
                if (_mBitmap != null) {
                    _mBitmap.recycle();
                }
            } catch (Exception | Error e) {
            }

            Intent data = new Intent();
            // The shot is appended, so any images selected before it are returned together with
            // it, uncompressed.
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Uses the rounded ratio of one side only: the height for landscape images and the width
     * otherwise. Example: 3000x4000 against 480x640 gives round(3000/480 = 6.25) = 6. For
     * 4000x3000, round(3000/640 ≈ 4.69) = 5. When both sides already fit, the result is 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            if (width > height) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * 图片压缩
     *
     * @param f 需要压缩的图片文件
     */
    private File thirdCompress(@NonNull File f) {

        // Same target path that compress(String) checks first, so a successful result is found
        // there on the next call.
        String savePath = new File(FileUtils.getPhotoCompress(), f.getName()).toString();

        String fileName = f.getAbsolutePath();
        int angle = getImageSpinAngle(fileName);
        int width = getImageSize(fileName)[0];
        int height = getImageSize(fileName)[1];
        // Odd dimensions are rounded up to even, for example 3023 becomes 3024.
        int thumbW = width % 2 == 1 ? width + 1 : width;
        int thumbH = height % 2 == 1 ? height + 1 : height;

        // The orientation is remembered, then width becomes the short side and height the long
        // side, so scale = short/long lies in (0, 1] for any decodable image.
        boolean landscape = thumbW > thumbH;
        width = thumbW > thumbH ? thumbH : thumbW;
        height = thumbW > thumbH ? thumbW : thumbH;

        double scale = ((double) width / height);
        double size;

        // Band for aspect ratios between 9:16 (exclusive) and 1:1. Example: 3024x4032 has scale
        // 0.75 and long side 4032, so the second case halves it to 1512x2016 with size = 1512·2016
        // / 2495² · 300 ≈ 146.9 kB.
        if (scale <= 1 && scale > 0.5625) {  //这里按照安卓的标准缩放,如果图片大小 < 150k 并且尺寸不符合标准 则直接返回原图

            // A long side under 1664 and a file under 150 kB returns the original file, so
            // compress(String) then maps the path to itself.
            if (height < 1664) {
                if ((f.length() / 1024) < 150)
                    return f;

                // The dimensions are kept. Example: 1080x1440 at 400 kB gives size = 1555200 /
                // 2768896 · 150 ≈ 84.2 kB, with a floor of 60.
                size = ((double) (width * height)) / Math.pow(1664, 2) * 150;
                size = size < 60 ? 60 : size;

            } else if (height >= 1664 && height < 4990) {

                thumbW = width / 2;
                thumbH = height / 2;

                size = ((double) (thumbW * thumbH)) / Math.pow(2495, 2) * 300;
                size = size < 60 ? 60 : size;


            } else if (height >= 4990 && height < 10240) {

                thumbW = width / 4;
                thumbH = height / 4;

                size = ((double) (thumbW * thumbH)) / Math.pow(2560, 2) * 300;
                size = size < 100 ? 100 : size;


            } else {
                // A long side of 10240 or more is divided by long/1280 (integer), for example
                // 12000 / 1280 = 9, giving roughly 1280 on the long side.
                int multiple = height / 1280 == 0 ? 1 : height / 1280;
                thumbW = width / multiple;
                thumbH = height / multiple;

                size = ((double) (thumbW * thumbH)) / Math.pow(2560, 2) * 300;
                size = size < 100 ? 100 : size;


            }

        } else if (scale <= 0.5625 && scale > 0.5) {
            // Band for aspect ratios between 1:2 (exclusive) and 9:16. A long side under 1280 with
            // a file under 200 kB returns the original. Example: 1080x1920 gives multiple 1 and
            // size = 2073600 / 3686400 · 400 = 225 kB.
            if (height < 1280 && (f.length() / 1024) < 200)
                return f;

            int multiple = height / 1280 == 0 ? 1 : height / 1280;
            thumbW = width / multiple;
            thumbH = height / multiple;


            size = ((double) (thumbW * thumbH)) / (1440.0 * 2560.0) * 400;
            size = size < 100 ? 100 : size;


        } else {
            // Band for images longer than 2:1: the divisor is ceil(long / (1280/scale)). Example:
            // 1000x3000 gives 3000/3840 ≈ 0.78, which rounds up to 1, so the dimensions are kept
            // and size = 3,000,000 / (1280 · 3840) · 500 ≈ 305 kB.
            int multiple = (int) Math.ceil(height / (1280.0 / scale));
            thumbW = width / multiple;
            thumbH = height / multiple;

            size = ((double) (thumbW * thumbH)) / (1280.0 * (1280.0 / scale)) * 500;
            size = size < 100 ? 100 : size;

        }

        // The bands above size the short side as thumbW; a landscape image gets it back as its
        // height. Returns null if decoding, rotating or saving fails; compress(String) then falls
        // back to the original path.
        if (landscape && thumbW < thumbH) {
            return compress(fileName, savePath, thumbH, thumbW, angle, (long) size);
        }
        return compress(fileName, savePath, thumbW, thumbH, angle, (long) size);
    }

    /**
     * 图片压缩
     *
     * @param f 需要压缩的图片文件
     */
    private File firstCompress(File f) {
        String fileName = f.getAbsolutePath();
        String thumb = new File(FileUtils.getPhotoCompress(), f.getName()).toString();
        long size = f.length() / 5;

        int angle = getImageSpinAngle(fileName);
        int[] imageSize = getImageSize(fileName);
        int width = imageSize[0];
        int height = imageSize[1];
        int thumbW;
        int thumbH = 1280;

        if (width <= height) {
            double scale = ((double) imageSize[0] / imageSize[1]);

            if (scale <= 1 && scale > 0.5625) {
                if (imageSize[0] > 1280)
                    thumbW = 1280;
                else
                    thumbW = imageSize[0];
                thumbH = imageSize[1] * thumbW / imageSize[0];
                size = 60;
            } else if (scale <= 0.5625) {
                if (imageSize[1] > 720)
                    thumbH = 720;
                else
                    thumbH = imageSize[1];
                thumbW = imageSize[0] * thumbH / imageSize[1];
            } else {
                thumbH = 0;
                size = 0;
                thumbW = 0;
            }
        } else {
            double scale = ((double) imageSize[1] / imageSize[0]);

            if (scale <= 1 && scale > 0.5625) {
                if (imageSize[1] <= 1280)
                    thumbH = imageSize[1];
                thumbW = imageSize[0] * thumbH / imageSize[1];
                size = 60;
            } else if (scale <= 0.5625) {
                if (imageSize[0] > 720)
                    thumbW = 720;
                else
                    thumbW = imageSize[0];
                thumbH = imageSize[1] * thumbW / imageSize[0];
            } else {
                size = 0;
                thumbW = 0;
                thumbH = 0;
            }
        }

        return compress(fileName, thumb, thumbW, thumbH, angle, size);
    }

    /**
     * 获取图片大小
     *
     * @param filePath 文件路径
     * @return 宽和高
     */
    public int[] getImageSize(String filePath) {
        // Bounds-only decode: returns {width, height} without loading pixels, and inSampleSize 1
        // keeps them unscaled.
        int[] imageSize = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(filePath, options);
        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;

        return imageSize;
    }

    /**
     * 通过大小压缩图片
     *
     * @param filePath  原图片路径
     * @param compressW 压缩后图片宽
     * @param compressH 压缩后图片高
     */
    private Bitmap compress(String filePath, int compressW, int compressH) {
        // Computes a power-of-two sample by doubling while both halved sides still exceed the
        // target. When either ceiling ratio of the full size to the target exceeds 1, the larger
        // ratio replaces it. Example: 3024x4032 to 1512x2016 doubles zero times, then
        // ceil(4032/2016) = 2 and ceil(3024/1512) = 2 give a sample of 2, so the decode is
        // 1512x2016.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, newOpts);

        // 获得这个图片的宽和高
        int imgHeight = newOpts.outHeight;
        int imgWidth = newOpts.outWidth;

        //计算压缩比例
        int inSampleSize = 1;

        if (imgHeight > compressH || imgWidth > compressW) {
            int halfH = imgHeight / 2;
            int halfW = imgWidth / 2;

            while ((halfH / inSampleSize) > compressH && (halfW / inSampleSize) > compressW) {
                inSampleSize *= 2;
            }
        }

        newOpts.inSampleSize = inSampleSize;
        newOpts.inJustDecodeBounds = false;
        //计算最后的宽高
        int heightRatio = (int) Math.ceil(newOpts.outHeight / (float) compressH);
        int widthRatio = (int) Math.ceil(newOpts.outWidth / (float) compressW);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                newOpts.inSampleSize = heightRatio;
            } else {
                newOpts.inSampleSize = widthRatio;
            }
        }
        newOpts.inJustDecodeBounds = false;

        Bitmap bitmap = null;

        try {
            // An OutOfMemoryError during decoding is swallowed and null is returned, which the
            // rotate and save steps pass along as failure.
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        } catch (OutOfMemoryError e) {
            //捕获异常
        }

        return bitmap;
    }

    /**
     * 获取照片角度
     *
     * @param filename 文件名
     * @return 旋转角度
     */

    private int getImageSpinAngle(String filename) {
        // Maps the EXIF orientation to clockwise degrees for the three pure rotations. Every other
        // value, or an unreadable file, gives 0.
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filename);
            int attr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * Chains sampled decode, rotation and save; a null bitmap at any step ends in a null File.
     */
    private File compress(String f, String savePath, int width, int height, int angle, long size) {
        Bitmap bitmap = null;
        bitmap = compress(f, width, height);

        bitmap = rotatingImage(angle, bitmap);

        return saveImage(savePath, bitmap, size);
    }

    /**
     * 旋转图片
     *
     * @param angle  角度
     * @param bitmap 原始图片
     * @return 旋转后的图片
     */
    private static Bitmap rotatingImage(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // postRotate with the EXIF angle rotates the decoded pixels to match how the photo was
        // taken.
        matrix.postRotate(angle);
        Bitmap rotated = null;
        // 创建新的图片
        try {
            // A null bitmap makes getWidth throw NullPointerException; that and OutOfMemoryError
            // are caught, so the method returns null instead of throwing.
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (NullPointerException | OutOfMemoryError e) {

        }

        return rotated;
    }

    /**
     * 保存图片到指定路径
     *
     * @param filePath 图片保存路径
     * @param bitmap   图片
     * @param size     目标大小(kb)
     * @return 保存后的文件
     */
    private File saveImage(String filePath, Bitmap bitmap, long size) {

        // Allows 40 kB above the computed target. Example: a target of 146 kB lets the JPEG stay
        // as it is up to 186 kB.
        long imageSize = size + 40;

        // The parent directory is taken from the last "/" and created if missing; failure to
        // create it returns null before any encoding.
        File result = new File(filePath.substring(0, filePath.lastIndexOf("/")));

        if (!result.exists() && !result.mkdirs()) return null;

        // 图片解码失败时无法保存
        if (bitmap == null) return null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG quality starts at 100 and steps down by 6 while the output exceeds the limit and
        // quality is above 6, so the sequence is 100, 94, … 10, 4. That is at most 17 encodings,
        // and the last one is kept even if it is still over the limit.
        int options = 100;
        //循环判断如果压缩后图片是否大于size,如果不大于,则把图像保存在指定的路径下面
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);
        try {
            while (stream.toByteArray().length / 1024 > imageSize && options > 6) {  // 循环判断如果压缩后图片是否大于imageSize,大于继续压缩
                // reset empties the buffer so the next encoding replaces the previous attempt
                // instead of appending to it.
                stream.reset();//重置baos即让下一次写入的数据覆盖之前的
                options -= 6;
                Log.v("imgSave", "imgOptions:" + options + " imgsize:" + stream.toByteArray().length / 1024);//这里压缩options%，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);
            }

            // The encoded bytes are already in the stream, so the bitmap's pixel memory can be
            // freed before the file write.
            bitmap.recycle();

            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(stream.toByteArray());
            fos.flush();
            fos.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory while encoding or writing reports failure as null, which makes
            // compress(String) fall back to the original path.
            return null;
        }

        return new File(filePath);

    }
}
