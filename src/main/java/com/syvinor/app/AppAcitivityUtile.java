/*
 * Provides static Android helpers: the status bar height in pixels, placing a phone call, and an
 * app-update check built on UpdateAppManager. The update flow sends a GET to
 * InterfaceConfigurationUtil.AppUpdateUrl. parseJson stores the returned config string in shared
 * preferences and then builds the UpdateAppBean. isUpdateApp reads that stored string back, so the
 * store must come before the version check. hasNewApp shows the dialog unless the user already
 * dismissed it today, a date the cancel listener records. noNewApp optionally toasts and then runs
 * the caller's IsUpdateApk callback.
 */
package com.syvinor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.velvalix.login.AppUpDataEnty;
import com.syvinor.appupdate.OkGoUpdateHttpUtil;
import com.syvinor.util.AppCommonTool;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.ToastUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

public class AppAcitivityUtile {
    /**
     * 获取通知栏高度
     *
     * @return
     */
    public static int getTitlebarHith(Context context) {
        int result = 0;
        // getIdentifier looks the platform dimen up by name and yields 0 when it is absent, so the
        // method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimen to whole pixels for the current screen
            // density.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 打电话
     *
     * @param context
     * @param phoneNum
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_CALL dials at once rather than opening the dialer, and the platform requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is appended to the tel: scheme as given, with no trimming or encoding.
        intent.setData(Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    /**
     * 更新Apk
     *
     * @param context
     */
    public static void updateApk(FragmentActivity context, boolean isRemind, boolean isTost, IsUpdateApk isUpdate) {

        // Builds the manager with the host activity, the HTTP layer, the config URL, a GET request
        // (setPost(false)), the dialog theme colour and a cancel listener, then checkNewApp starts
        // the request.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(context)
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl(InterfaceConfigurationUtil.AppUpdateUrl)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Exceptions reported by the update library are only printed here.
                        e.printStackTrace();
                    }
                })
                .setPost(false)
                .setThemeColor(0xffffac5d)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                        // Cancelling the notify dialog stores today's date under AppDataData, and
                        // hasNewApp compares against it to hold back the dialog for the rest of
                        // that day.
                        SharedPreferencesUtil.getSharedPreferencesUtil().putString(context, SharedPreferencesUtil.AppDataData, StringUtil.getDate());
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {

                        // A fresh bean is returned even when parsing fails, so the library always
                        // gets a non-null result.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            // The response is wrapped in HttpResult, and its data field carries
                            // the update-config JSON.
                            HttpResult httpResult = (HttpResult) JsonOrEntyTools.getEnty(json, HttpResult.class);
                            // The raw config is saved before it is parsed, because isUpdateApp
                            // below reads it back from preferences rather than taking it as an
                            // argument.
                            SharedPreferencesUtil.getSharedPreferencesUtil().putAppUpDataString(context, httpResult.getData());
                            AppUpDataEnty appUpDataEnty = (AppUpDataEnty) JsonOrEntyTools.getEnty(httpResult.getData(), AppUpDataEnty.class);

                            String new_version = appUpDataEnty.getNew_version();
                            appUpDataEnty.getUpdate();
                            // The "Yes"/"No" flag comes from comparing the installed version name
                            // with the stored new_version, not from the server's update field.
                            String isUpdate = (AppAcitivityUtile.isUpdateApp(context)) ? "Yes" : "No";
                            String apk_file_url = appUpDataEnty.getApk_file_url();
                            String target_size = appUpDataEnty.getTarget_size();
                            String constraint1 = appUpDataEnty.getConstraint();
                            String update_log = appUpDataEnty.getUpdate_log();
                            boolean constraint = false;
                            // Only the exact lowercase string "true" makes the update forced;
                            // null, "True" or "1" all leave constraint false.
                            if ("true".equals(constraint1)) {
                                constraint = true;
                            }
                            updateAppBean
                                    .setUpdate(isUpdate)
                                    .setNewVersion(new_version)
                                    .setApkFileUrl(apk_file_url)
                                    .setUpdateLog(update_log)
                                    .setTargetSize(target_size)
                                    .setConstraint(constraint);
                        } catch (NullPointerException e) {
                            // Any failure before the setter chain, such as a null data field,
                            // returns the bean without any of these values set.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // With a non-forced update, a stored date equal to today and isRemind
                        // false, all four tests are false and no dialog opens; on the next day the
                        // date no longer matches, so it opens again.
                        String appDataData = SharedPreferencesUtil.getSharedPreferencesUtil().getString(context, SharedPreferencesUtil.AppDataData);
                        // 非强制更新时，当天取消过提示则不再弹出，除非要求提醒
                        if (updateApp.isConstraint() || StringUtil.isNull(appDataData) || !appDataData.equals(StringUtil.getDate()) || isRemind) {
                            updateAppManager.showDialogFragment();
                        }
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                        // isTost only controls the toast; the isUpdate callback runs on every
                        // no-new-version result, so it must not be null.
                        if (isTost) ToastUtil.showDown(context, "当前已是最新版本");
                        isUpdate.updata();
                    }

                    // The before and after request hooks are intentionally empty.
                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * 检查是否更新apk
     * true是更新  false否不用
     */
    public static boolean isUpdateApp(Context context) {

        // Compares dotted versions numerically, segment by segment, treating a missing segment as
        // 0: installed 1.2 against 1.2.1 gives 0 < 1 at i = 2, so true; 1.10 against 1.9 gives 10
        // > 9 at i = 1, so false.
        try {
            String appUpDataString = SharedPreferencesUtil.getSharedPreferencesUtil().getAppUpDataString(context);
            AppUpDataEnty appUpDataEnty = (AppUpDataEnty) JsonOrEntyTools.getEnty(appUpDataString, AppUpDataEnty.class);
            String appVersionName = AppCommonTool.getAppVersionName(context);
            String[] versionNameSplit = appVersionName.split("\\.");
            String[] newVersionSplit = appUpDataEnty.getNew_version().split("\\.");
            for (int i = 0; i < Math.max(versionNameSplit.length, newVersionSplit.length); i++) {
                // A non-numeric segment such as "2-beta" throws NumberFormatException, which the
                // NullPointerException catch below does not handle, so it reaches the caller.
                int versionNameInt = i < versionNameSplit.length ? Integer.parseInt(versionNameSplit[i]) : 0;
                int newVersionInt = i < newVersionSplit.length ? Integer.parseInt(newVersionSplit[i]) : 0;
                if (versionNameInt < newVersionInt) {
                    return true;
                }
                if (versionNameInt > newVersionInt) {
                    return false;
                }
            }
            // Every segment was equal, so the versions match and no update is needed.
            return false;
        } catch (NullPointerException e) {
            // This catch is reached when no config has been stored yet or it lacks new_version,
            // and such cases count as no update.
            e.getStackTrace();
            return false;
        }

    }


    /**
     * The caller supplies this callback, and noNewApp runs it once the check finds no newer
     * version.
     */
    public interface IsUpdateApk {
        void updata();
    }
}
