/*
 * Asks for runtime permissions in two steps. requestPermissions finds the missing ones and either
 * answers at once or asks the system. The hosting screen later hands the system's answer to
 * onRequestPermissionsResult. The pending request code and listener sit in static fields between
 * those calls, so only one request is tracked at a time and a newer request replaces an unanswered
 * one.
 */
package com.syvinor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时直接回调 onPermissionGranted；否则向系统申请，结果经
 * onRequestPermissionsResult（由界面转交）回调给申请时的监听
 */
public class XPermission {

    /**
     * -1 marks that no request is waiting, and a handled result resets it to this value.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Only the missing permissions go to the system; the ones already granted are left
            // out.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            // Answers synchronously, before requestPermissions returns.
            listener.onPermissionGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            // The system prompt needs an Activity, so with any other context the missing
            // permissions count as denied without asking.
            listener.onPermissionDenied();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions((Activity) context, deniedPermissions.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers for another request code, or answers that arrive with nothing pending, are
        // ignored.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // State is cleared before the callback, so a listener that starts a new request keeps that
        // new request's state.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, as when the prompt is interrupted, counts as denied; otherwise
        // one refusal is enough, e.g. {GRANTED, DENIED} calls onPermissionDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 权限被拒后的提示：去应用设置页打开权限
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }
}
