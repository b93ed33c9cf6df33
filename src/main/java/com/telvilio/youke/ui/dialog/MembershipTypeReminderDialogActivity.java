/*
 * Shows a membership type reminder screen; tapping either of its two views closes it.
 */
package com.telvilio.youke.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.telvilio.youke.R;
import com.syvinor.util.view.BaseActicity;

public class MembershipTypeReminderDialogActivity extends BaseActicity {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_type_reminder_dialog);
        findViewById(R.id.immediate_recharge_tv).setOnClickListener(this);
        findViewById(R.id.immediate_recharge_reout).setOnClickListener(this);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each click routed here finishes the screen, whatever the view id, after the base class
        // has handled it. No other screen is opened.
        finish();
    }
}
