/*
 * Shows a confirmation button that opens FaceResultActivity with the name and ID number this
 * screen received as extras. When that child returns RESULT_OK, this screen also returns RESULT_OK
 * and finishes, passing success up to ConfirmIdCardActivity.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;

public class FaceConfirmActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.btn_to)
    CustumBgTextView btnTo;

    /**
     * userName and idNumber are forwarded unchanged to the next screen, so the caller must supply
     * both.
     */
    public static void openActivity(Activity activity,String userName,String idNumber,int requestCode){
        Intent intent=new Intent(activity,FaceConfirmActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("idNumber",idNumber);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_confirm;
    }

    @Override
    public void initView() {
        xab.setTitle("人脸验证");
        xab.hasFinishBtn(this);
    }

    @OnClick(R.id.btn_to)
    public void onViewClicked() {
        // Request code 889 is not checked on return; only the result code decides whether to
        // close.
        FaceResultActivity.openActivity(this,getIntent().getStringExtra("userName"),getIntent().getStringExtra("idNumber"),889);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result leaves this screen open so the user can start again.
        if (resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
