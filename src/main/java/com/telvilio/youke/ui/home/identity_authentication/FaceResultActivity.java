/*
 * Drives the face-verification loop. On open it starts OfflineFaceLivenessActivity with request
 * 102. It hands the returned "bestimage_path" to FaceCertificationActivity with request 456, then
 * shows pass or fail from the "isSuccess" and "msg" extras. isMySelf, set by changeView(), decides
 * whether the back arrow, the back key or the button exits with RESULT_OK. After a failure the
 * button restarts capture. Requests tagged with this activity are cancelled in onDestroy().
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FaceResultActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.iv_fail)
    ImageView ivFail;
    @BindView(R.id.tv_tip_one)
    TextView tvTipOne;
    @BindView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_new_start)
    CustumBgTextView btnNewStart;
    /**
     * This stays false until a successful result, so leaving early returns no OK result.
     */
    boolean isMySelf = false;//是否认证成功

    private boolean waitAccesstoken = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_result;
    }

    public static void openActivity(Activity activity, String userName, String idNumber, int requestCode) {
        Intent intent = new Intent(activity, FaceResultActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("idNumber", idNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The image path from the last capture, passed on to the certification screen.
     */
    String filePath;

    @Override
    public void initView() {
        xab.setTitle("人脸验证");
        xab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {//后退键
            @Override
            public void onClick(View v) {
                if (isMySelf) {//如果自己认证成功,则返回回调
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
        // Capture starts immediately; the result screen's own views are filled only after
        // certification returns.
        startActivityForResult(new Intent(FaceResultActivity.this, OfflineFaceLivenessActivity.class), 102);
    }

    /**
     * 设认证的成功与失败的showUi
     *
     * @param isMySelf 是否认证成功
     * @param reason   原因
     */
    private void changeView(boolean isMySelf, String reason) {
        // Stored so that exit paths elsewhere know whether to report success.
        this.isMySelf = isMySelf;
        if (isMySelf) {
            ivFail.setImageDrawable(getResources().getDrawable(R.mipmap.icon_idcard_dui));
            tvTipOne.setText("恭喜您，认证通过!");
            btnNewStart.setText("立即使用友客");
            // The tag carries the outcome to onViewClicked(), which unboxes it to choose between
            // finishing and retrying.
            btnNewStart.setTag(true);
            tvTipTwo.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            ivFail.setImageDrawable(getResources().getDrawable(R.mipmap.icon_idcard_cuo));
            tvTipOne.setText("非常抱歉，认证失败!");
            tvTipTwo.setText("失败原因：" + reason);
            textView.setText(reason);
            btnNewStart.setText("重试");
            btnNewStart.setTag(false);
            tvTipTwo.setVisibility(View.VISIBLE);
            // textView is hidden in both branches, so the reason is visible only through tvTipTwo.
            textView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_new_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_new_start:
                // True returns OK and closes. False reruns capture under request 102, which
                // repeats the same 102-then-456 flow.
                if ((boolean) view.getTag()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(FaceResultActivity.this, OfflineFaceLivenessActivity.class);
                    startActivityForResult(intent, 102);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMySelf) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, if the user backs out of capture, the request code is 102 but the result is
        // not OK. This branch fails, 456 does not match, and the else branch finishes the screen.
        if (requestCode == 102 && data != null && resultCode == RESULT_OK) {
            filePath = data.getStringExtra("bestimage_path");
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(FaceResultActivity.this, "扫描的人脸图片没找到", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                FaceCertificationActivity.openActivity(this, filePath, getIntent().getStringExtra("userName"), getIntent().getStringExtra("idNumber"), 456);
            }
        } else if (requestCode == 456) {
            if (resultCode == RESULT_OK) {
                changeView(data.getBooleanExtra("isSuccess", false), data.getStringExtra("msg"));
            }
        } else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // Pending requests tagged with this activity are dropped before it is destroyed.
        ContractOkHttpClient.cancelTag(FaceResultActivity.this);
        super.onDestroy();
    }

    /**
     * Reads the whole file into one array and rejects files of 2^31 bytes or more, found by the
     * int cast differing from the long length. The file is closed in finally on every path.
     */
    public static byte[] readFile(File file) throws IOException {
        // Open file
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            // Get and check length
            long longlength = f.length();
            final int length = (int) longlength;
            if (length != longlength) throw new IOException("File size >= 2 GB");
            // Read file and return data
            byte[] data = new byte[length];
            f.readFully(data);
            return data;
        } finally {
            f.close();
        }
    }
}
