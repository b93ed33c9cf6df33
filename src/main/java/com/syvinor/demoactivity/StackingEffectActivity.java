/*
 * Only inflates activity_stacking_effect; the class adds no behavior of its own, leaving
 * setTransparent and onClick empty.
 */
package com.syvinor.demoactivity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import app.yuanhy.com.syvinor.R;

import com.syvinor.util.view.BaseActicity;

public class StackingEffectActivity extends BaseActicity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stacking_effect);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View view) {

    }
}
