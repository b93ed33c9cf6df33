/*
 * Sends a captured face photo, with the user's name, ID number and stored ssoid, to the
 * auth/faceNuclearBody endpoint, and reports pass or fail to the caller. initView() reads the
 * "fileName" extra and calls policeVerify2(). That method checks the network and the file,
 * Base64-encodes the bytes from readFile(), posts JSON, and routes every outcome through result().
 * result() always sets RESULT_OK with "isSuccess" and "msg" extras and finishes, so the caller
 * must read isSuccess rather than the result code. The back key is swallowed, so the screen closes
 * through result().
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

import okhttp3.Call;

public class FaceCertificationActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.iv_fail)
    ImageView ivFail;
    @BindView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_certification;
    }

    /**
     * The file path, name and ID number travel as extras, and the caller's own onActivityResult
     * receives the outcome under the given request code.
     */
    public static void openActivity(Activity activity, String filePath, String userName, String idNumber, int requestCode) {
        Intent intent = new Intent(activity, FaceCertificationActivity.class);
        intent.putExtra("fileName", filePath);
        intent.putExtra("userName", userName);
        intent.putExtra("idNumber", idNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        xab.setTitle("人脸验证");
        String fileName = getIntent().getStringExtra("fileName");
        // Verification starts as soon as the view is initialised, with no user action.
        policeVerify2(fileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 认证过程中屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // Consuming the key keeps back from closing the screen while a request may be running.
          return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Even a failure is sent with RESULT_OK, so only the isSuccess extra tells the two apart.
     */
    private void result(boolean isSuccess, String msg) {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("msg", msg);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void policeVerify2(String _fileName) {
        // Without a network this reports a failure and finishes.
        if (!NetworkUtlil.isNetWorkAvailable(this)) {
            XToast.normal(getString(R.string.xloading_no_network_text));
            result(false, getString(R.string.xloading_no_network_text));
            return;
        }

        // An empty path or a missing file fails immediately, before any request or progress
        // dialog.
        if (TextUtils.isEmpty(_fileName)) {
            result(false, "扫描人脸异常请重试");
            return;
        }

        final File file = new File(_fileName);
        if (!file.exists()) {
            result(false, "扫描人脸异常请重试");
            return;
        }

        // The dialog is shown before the file is read and is hidden in both onSuccess and
        // onFailure.
        showProgressDialog();
        String photo64 = "";
        // If reading or encoding throws, the stack trace is printed and the request still goes out
        // with photo64 left empty.
        try {
            byte[] bytes = readFile(file);// 拿到图片二进制数据
            // NO_WRAP keeps the Base64 text free of line breaks. Every 3 bytes become 4
            // characters, so a 30,000-byte image becomes 40,000 characters.
            photo64 = new String(Base64.encode(bytes, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user info may be null. Then ssoid is sent as null and no face status is stored on
        // success.
        final UserInforMationEnty userInforMationEnty=AppFramentUtil.getUserInfoUtil();
        String ssoid=null;
        if (userInforMationEnty!=null){
            ssoid = userInforMationEnty.getSsoid();
        }
        // The name is URL-encoded before being placed in the JSON body. Tagging with this activity
        // lets requests be cancelled by tag.
        ContractOkHttpClient.newBuilder()
                .addParam("name", URLEncoder.encode(getIntent().getStringExtra("userName")))
                .addParam("identityCode", getIntent().getStringExtra("idNumber"))
                .addParam("ssoid", ssoid)
                .addParam("facepicurl", photo64)
                .json()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "auth/faceNuclearBody"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String res) {
                            try {
                                hideProgressDialog();
                                JSONObject object=JSON.parseObject(res);
                                String microResult = object.getString("msg");
                                // The call passes only if a "code" key is present and equals 0.
                                // Any other code reports the server's "msg" as the failure reason.
                                if (object.containsKey("code")&&object.getInteger("code")==0){
                                    // The score arrives as a string. A missing or non-numeric
                                    // value throws, which the catch below turns into a failure.
                                    // For example, "80" passes and "79" fails.
                                    int score = Integer.valueOf(object.getString("score"));
                                    if (score >= 80) {
                                        // Marks face status "0" in the stored user info, if any,
                                        // before reporting success.
                                        if (userInforMationEnty != null) {
                                            userInforMationEnty.setFaceStatus("0");
                                            AppFramentUtil.setUserInfo(userInforMationEnty);
                                        }
                                        result(true, microResult);
                                    } else {
                                        result(false,"视频不清晰");
                                    }
                                }else {
                                    result(false,microResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                result(false,"视频不清晰");
                            }
                    }

                    @Override
                    public void onFailure(Call call, String msg) {
                        // A transport failure hides the dialog, toasts the message and reports it
                        // as the failure reason.
                        hideProgressDialog();
                        XToast.error(msg).show();
                        result(false, msg);
                    }
                });
    }

    /**
     * Reads the whole file into memory in one array. The long length is cast to int, and a
     * mismatch means the size is 2^31 bytes or more. For example, 3,000,000,000 wraps to a
     * negative int, differs from the long, and throws. The finally block closes the file on every
     * path.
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
