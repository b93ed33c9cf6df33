/*
 * Shows the about screen: the app version, a linked page, a feedback entry and an update entry.
 * initView wires the taps according to whether an update is available. With one, the update text
 * appears and starts the update check; without one, tapping the current version opens a small
 * dialog instead. onClick dispatches by view id, and the dialog is built once and reused.
 */
package com.telvilio.youke.ui.home.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.util.AppCommonTool;
import com.syvinor.util.XPermission;
import com.syvinor.util.view.BaseFragmentActivity;
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.dialog.CommonDialog;

/**
 * 关于我们
 */

public class AboutusActivity extends BaseFragmentActivity {
    /**
     * Built lazily on the first tap of the current version and kept for later taps.
     */
    CommonDialog commonDialog;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setTitleName(getString(R.string.about_us));
        initBack(0);
        setRight_tvVisibility(View.GONE);
        // Runs after setContentView because it looks up views from activity_aboutus.
        initView();
    }

    TextView current_version_tv;
    TextView updated_version_tv;
    @Override
    public void initView() {
        findViewById(R.id.about_telvilio_friends_tv).setOnClickListener(this);
        findViewById(R.id.feedback_tv).setOnClickListener(this);
        current_version_tv = (TextView) findViewById(R.id.current_version_tv);
        current_version_tv.setText("当前版本 "+AppCommonTool.getAppVersionName(context));

        updated_version_tv = (TextView) findViewById(R.id.updated_version_tv);
        updated_version_tv.setOnClickListener(this);
        // Hidden by default and shown only when an update is available; the current version
        // becomes clickable only in the other case, so exactly one of the two reacts to taps.
        updated_version_tv.setVisibility(View.GONE);
        if (AppAcitivityUtile.isUpdateApp(context)){
            updated_version_tv.setVisibility(View.VISIBLE);
        }else {
            current_version_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.about_telvilio_friends_tv:
                WebViewUtilActivity.openWebViewUtilActivity(context," https://youke.example/about.html",getString(R.string.about_telvilio_friends));
                break;
            case R.id.feedback_tv://反馈
                startActivity(new Intent(context, FeedbackActivity.class));

                break;
            case R.id.current_version_tv:
                showMoreOperateDialog();
                break;
            case R.id.updated_version_tv:
                //检测更新
                AppAcitivityUtile.updateApk(this, true, true, new AppAcitivityUtile.IsUpdateApk() {
                    @Override
                    public void updata() {

                    }
                });
                XPermission.requestPermissions(context, 2,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(context);
                            }
                        });
                break;
        }
    }
    /** 当前版本dialog */
    private void showMoreOperateDialog() {
        // The button listener reads the commonDialog field when clicked, and by then the field
        // holds the created dialog, so the center button dismisses this same instance.
        if (commonDialog == null){
            commonDialog = new CommonDialog.Builder(this).setContentView(R.layout.current_version_dialog).setCancelable(true).fullWidth()
                    .setOnClickListener(R.id.center_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    }).create();
        }
        // The isShowing check keeps repeated taps from calling show on a dialog that is already
        // visible.
        if (commonDialog != null && !commonDialog.isShowing()) {
            commonDialog.show();
        }
    }
}
