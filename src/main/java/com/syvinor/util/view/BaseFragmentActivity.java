/*
 * Gives fragment-hosting screens the common title bar handling and the XPermission hand-off.
 * Unlike BaseActicity, it sets no user object and no status bar style. It registers with
 * ActivityManager in onCreate and removes itself in onDestroy, so sizeAct counts it only while it
 * is alive.
 */
package com.syvinor.util.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.XPermission;

/**
 * Base of screens that host fragments, with the common title bar (layout/base_title_bar) like
 * BaseActicity: back finishes the screen.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with the remove in onDestroy; without it the screen would not count in
        // ActivityManager.sizeAct().
        ActivityManager.getInstance().addActivity(this);
    }

    /** Hook for the subclass's view setup. */
    public void initView() {
    }

    /** Shows the back button (View.VISIBLE, 0) or hides it, and routes its click to onClick. */
    public void initBack(int visibility) {
        // The wrapper and the image get the same visibility and listener, so a tap on either one
        // finishes the screen.
        for (int id : new int[]{R.id.back_lout, R.id.back_img}) {
            View view = findViewById(id);
            // On layouts without the title bar these views are missing and are skipped.
            if (view != null) {
                view.setVisibility(visibility);
                view.setOnClickListener(this);
            }
        }
    }

    public void setTitleName(String name) {
        TextView title = (TextView) findViewById(R.id.title_name_tv);
        if (title != null) {
            title.setText(name);
        }
    }

    public void setRight_tvVisibility(int visibility) {
        View right = findViewById(R.id.right_tv);
        if (right != null) {
            right.setVisibility(visibility);
        }
    }

    /**
     * Subclasses that override this should call super to keep back finishing the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img || v.getId() == R.id.back_lout) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // XPermission goes first so requests made through it from this screen get their callback;
        // super then hands the result to fragments.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so ActivityManager never counts a destroyed screen.
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
