/*
 * Shows the ID-card name, number and sign date received as intent extras, and lets the user
 * continue to face verification. It continues only when the "isBeOverdue" extra is true; otherwise
 * it shows a toast saying the card has expired. The chain runs ConfirmIdCardActivity to
 * FaceConfirmActivity to FaceResultActivity, and each level finishes with RESULT_OK when its child
 * returns RESULT_OK. Success therefore travels back up to whoever started this screen.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

public class ConfirmIdCardActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_name_content)
    TextView tvNameContent;
    @BindView(R.id.tv_idcard_content)
    TextView tvIdcardContent;
    @BindView(R.id.tv_time_content)
    TextView tvTimeContent;
    @BindView(R.id.btn_to)
    CustumBgTextView btnTo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_id_card;
    }

    @Override
    public void initView() {
        xab.setTitle("确认个人信息");
        xab.hasFinishBtn(this);
        // These are final because the anonymous click listener below captures them.
        final String idNumber = getIntent().getStringExtra("idNumber");
        final String idName = getIntent().getStringExtra("idName");
        String idSignDate = getIntent().getStringExtra("idSignDate");
        tvNameContent.setText(idName);
        tvIdcardContent.setText(idNumber);
        tvTimeContent.setText(idSignDate);
        btnTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra defaults to false when absent, so a caller that omits it always gets
                // the expired-card toast.
                if (getIntent().getBooleanExtra("isBeOverdue",false)){//是否逾期——未逾期
                    // Request code 899 is not checked in onActivityResult; any child returning
                    // RESULT_OK closes this screen.
                    FaceConfirmActivity.openActivity(ConfirmIdCardActivity.this,idName,idNumber,899);
                }else {
                    XToast.info("身份证已过期");//提示用户身份证已过期
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code matters here. Both the child's request code and its data are
        // ignored, and OK is passed up without extras.
        if (resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
