package com.syvinor.util.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.StatusBarUtil;
import com.syvinor.util.XPermission;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.widget.NormalDialog;
import com.syvinor.widget.XProgressDialog;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

/**
 * Base of the screens that set their own layout. onCreate sets context, TAG and
 * userInforMationEnty (the signed-in user, the same object AppFramentUtil keeps), registers the
 * screen with ActivityManager and lets the subclass choose its status bar in setTransparent().
 * <p>
 * Layouts include the common title bar (layout/base_title_bar: back_lout with back_img,
 * title_name_tv, right_tv); the title-bar methods do nothing on a screen without it. initView()
 * (or initBack() / initRight_tv()) routes their clicks to onClick, where back finishes the screen.
 */
public abstract class BaseActicity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    public UserInforMationEnty userInforMationEnty;
    public String TAG;

    private XProgressDialog mProgressDialog;
    private CommonDialog mCallDialog;
    private boolean mTransparent;
    private boolean mHasBarColor;
    private int mBarColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TAG = getClass().getSimpleName();
        userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        ActivityManager.getInstance().addActivity(this);
        setTransparent();
    }

    /**
     * Chooses the status bar: call setTransparent(true) here for the transparent one, or nothing
     * for the normal one.
     */
    public abstract void setTransparent();

    /**
     * true: transparent status bar with the layout drawn behind it; the title bar then gets the
     * status bar's height as top padding and a transparent background.
     */
    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
        if (!transparent) {
            return;
        }
        StatusBarUtil.setTranslucentStatus(this);
        applyTitleBar();
    }

    /**
     * Colours the title bar and the status bar; the title and back arrow turn white. May be called
     * before super.onCreate: the colour is applied once the layout is set.
     */
    public void setTitileBarColor(int color) {
        mHasBarColor = true;
        mBarColor = color;
        Window window = getWindow();
        if (window != null && !mTransparent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        applyTitleBar();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        applyTitleBar();
    }

    private void applyTitleBar() {
        View bar = findViewById(R.id.title_bar_lout);
        if (bar == null) {
            return;
        }
        if (mHasBarColor) {
            bar.setBackgroundColor(mBarColor);
            TextView title = (TextView) findViewById(R.id.title_name_tv);
            if (title != null) {
                title.setTextColor(Color.WHITE);
            }
            ImageView back = (ImageView) findViewById(R.id.back_img);
            if (back != null) {
                back.setImageResource(R.drawable.bt_title_back);
            }
        }
        if (mTransparent) {
            if (!mHasBarColor) {
                bar.setBackgroundColor(Color.TRANSPARENT);
            }
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            bar.setPadding(bar.getPaddingLeft(), top, bar.getPaddingRight(), bar.getPaddingBottom());
        }
    }

    /** Wires the title bar: back and right text report to onClick. */
    public void initView() {
        initBack();
        initRight_tv();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img || id == R.id.back_lout) {
            finish();
        }
    }

    // ---- title bar ----

    private void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void listen(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void initBack() {
        listen(R.id.back_lout);
        listen(R.id.back_img);
    }

    public void initRight_tv() {
        listen(R.id.right_tv);
    }

    public void setTitleName(String name) {
        TextView title = (TextView) findViewById(R.id.title_name_tv);
        if (title != null) {
            title.setText(name);
        }
    }

    public void setTitleNameBold(String name) {
        setTitleName(name);
        TextView title = (TextView) findViewById(R.id.title_name_tv);
        if (title != null) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setTitleVisibility(int visibility) {
        setVisibility(R.id.title_name_tv, visibility);
    }

    public void setRight_tvVisibility(int visibility) {
        setVisibility(R.id.right_tv, visibility);
    }

    public void setBack_imgVisibility(int visibility) {
        setVisibility(R.id.back_lout, visibility);
        setVisibility(R.id.back_img, visibility);
    }

    // ---- dialogs ----

    public void showProgressDialog() {
        mProgressDialog = XProgressDialog.show(this, mProgressDialog);
    }

    public void hideProgressDialog() {
        XProgressDialog.hide(mProgressDialog);
    }

    /**
     * The same loading dialog as showProgressDialog: screens open with one pair and close with the
     * other, so either close call hides it.
     */
    public void showDialog() {
        showProgressDialog();
    }

    public void dismissDialog() {
        hideProgressDialog();
    }

    /** Offers to call the customer service number (asks for the phone permission first). */
    public void callPhoneDialog() {
        final String phone = getString(R.string.customer_service_telephone_numbers);
        XPermission.requestPermissions(this, 2, new String[]{Manifest.permission.CALL_PHONE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mCallDialog == null) {
                            mCallDialog = NormalDialog.creatHintDialogWithCancel(BaseActicity.this,
                                    "拨打客服电话：" + phone, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCallDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCallDialog.dismiss();
                                            AppAcitivityUtile.callPhone(BaseActicity.this, phone);
                                        }
                                    });
                        }
                        if (!mCallDialog.isShowing()) {
                            mCallDialog.show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(context);
                    }
                });
    }

    /**
     * Opens the upgrade page for the account kind in data; "2" first asks company or personal.
     * Request code 1 either way.
     */
    public void showSelectDialog(String data) {
        if (!"2".equals(data)) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.telvilio.youke.ui.member.activity.UpgradeMemberWebActivity");
            intent.putExtra("ispersonal", data);
            startActivityForResult(intent, 1);
            return;
        }
        final int[] chosen = {-1};
        new AlertDialog.Builder(this)
                .setTitle("请选择您的身份")
                .setSingleChoiceItems(new String[]{"企业", "个人"}, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (chosen[0] < 0) {
                            XToast.info("请择您的身份");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClassName(BaseActicity.this, "com.telvilio.youke.ui.member.activity.UpgradeMemberWebActivity");
                        intent.putExtra("isCompany", chosen[0] == 0);
                        startActivityForResult(intent, 1);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (mCallDialog != null && mCallDialog.isShowing()) {
            mCallDialog.dismiss();
        }
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
