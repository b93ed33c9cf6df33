/*
 * Shows a recharge prompt whose outer layout and text view both open the bean-purchase screen and
 * then close this screen. The back key closes it too, but first sets RESULT_OK. The recharge path
 * finishes without setting a result, so a caller waiting for one sees RESULT_OK only after a back
 * press.
 */
package com.telvilio.youke.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;
import com.syvinor.util.view.BaseActicity;

public class ArrearsDialogActivity extends BaseActicity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_dialog);
        findViewById(R.id.immediate_recharge_reout).setOnClickListener(this);
        findViewById(R.id.immediate_recharge_tv).setOnClickListener(this);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both ids fall into one branch, so the layout and its text act as a single button.
        switch (v.getId()) {
            case R.id.immediate_recharge_reout:
            case R.id.immediate_recharge_tv:
                BuyCallBeansActivity.open(this);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回虚拟键的监听
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                // Returning false here skips super.onKeyDown, so the base class's own back
                // handling never runs for this key.
                return false;
        }
        // Every other key goes to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
