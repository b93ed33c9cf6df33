/*
 * Built once through Builder, the manager keeps the bean from the last check in updateApp, so
 * showDialogFragment does nothing until a check has parsed one. Every HttpManager callback is
 * moved to the main thread through mainHandler before it touches the UpdateCallback or the
 * dialog's views. Unlike the library, which shows its own dialog fragment and downloads through a
 * service with a notification, this stub uses a plain AlertDialog and downloads in place, with
 * progress shown on its button.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for update-app's UpdateAppManager (com.vector.update_app, not served). checkNewApp
 * requests the update URL through the given HttpManager and lets the UpdateCallback read the
 * answer; showDialogFragment shows the new version, its size and log in a dialog whose 升级 button
 * downloads the file through the HttpManager (progress on the button) and then opens the
 * installer. A forced update has no 取消.
 */
public class UpdateAppManager {

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final ExceptionHandler exceptionHandler;
    private final boolean post;
    private final int themeColor;
    private final IUpdateDialogFragmentListener dialogListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        exceptionHandler = builder.exceptionHandler;
        post = builder.post;
        themeColor = builder.themeColor;
        dialogListener = builder.dialogListener;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        processData(result, callback);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.noNewApp(error);
                    }
                });
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, new HashMap<String, String>(), answer);
        } else {
            httpManager.asyncGet(updateUrl, new HashMap<String, String>(), answer);
        }
    }

    private void processData(String result, UpdateCallback callback) {
        try {
            updateApp = callback.parseJson(result);
            if (updateApp != null && updateApp.isUpdate()) {
                callback.hasNewApp(updateApp, this);
            } else {
                callback.noNewApp("没有新版本");
            }
        } catch (Exception e) {
            report(e);
            callback.noNewApp("解析JSON失败");
        }
    }

    public void showDialogFragment() {
        if (updateApp == null || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(updateApp.getTargetSize())) {
            message.append("新版本大小：").append(updateApp.getTargetSize()).append("\n\n");
        }
        if (!TextUtils.isEmpty(updateApp.getUpdateLog())) {
            message.append(updateApp.getUpdateLog());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + updateApp.getNewVersion() + "版本？")
                .setMessage(message)
                .setPositiveButton("升级", null)
                .setCancelable(!updateApp.isConstraint());
        if (!updateApp.isConstraint()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    declined();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    declined();
                }
            });
        }
        final AlertDialog dialog = builder.show();
        final Button upgrade = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        upgrade.setTextColor(themeColor);
        // Set after show so that the dialog stays open while the file downloads.
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(dialog, upgrade);
            }
        });
    }

    private void declined() {
        if (dialogListener != null) {
            dialogListener.onUpdateNotifyDialogCancel(updateApp);
        }
    }

    private void download(final AlertDialog dialog, final Button upgrade) {
        String url = updateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            report(new IllegalStateException("no apk url"));
            return;
        }
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf('?'));
        }
        if (fileName.isEmpty()) {
            fileName = "update.apk";
        }
        File folder = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        upgrade.setEnabled(false);
        httpManager.download(url, folder.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        upgrade.setText("下载中");
                    }
                });
            }

            @Override
            public void onProgress(final float progress, long total) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        upgrade.setText("下载中 " + Math.round(progress * 100) + "%");
                    }
                });
            }

            @Override
            public void onError(final String error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setMessage("下载失败：" + error);
                        upgrade.setText("重试");
                        upgrade.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        install(file);
                    }
                });
            }
        });
    }

    private void onMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The library gives the installer a FileProvider URI on API 24 and up, whereas this stub
        // always passes a file URI.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or file URIs refused (API 24+ without a FileProvider).
            report(e);
        }
    }

    private void report(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(e);
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private boolean post;
        private int themeColor = 0xffe94339;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
