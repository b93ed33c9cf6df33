/*
 * Collects photos of both sides of an ID card, sends them for recognition and passes the
 * recognized name, number and validity period on to a confirmation screen. Tapping a card image or
 * its button asks for storage and camera permission, then opens the OCR camera with a new file in
 * the "idcard" cache folder. onActivityResult commits that file for the side the camera reports.
 * With both sides present, netRecIDCard shrinks and Base64-encodes the images and posts them as
 * JSON with the user's ssoid. A successful confirmation finishes this screen, and onDestroy
 * releases OCR resources and deletes the cache folder.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.utils.ImageUtil;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.AppCommonTool;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.XPermission;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * 上传身份证页面
 */
public class UpLoadIdCardActivity extends XBaseActivity {
    private String TAG = "UpLoadIdCardActivity";

    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_tip_one)
    TextView tvTipOne;
    @BindView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @BindView(R.id.idcard_top)
    ImageView idcardTop;
    @BindView(R.id.tv_btn_top)
    TextView tvBtnTop;
    @BindView(R.id.tv_info_top)
    TextView tvInfoTop;
    @BindView(R.id.idcard_bom)
    ImageView idcardBom;
    @BindView(R.id.tv_btn_bom)
    TextView tvBtnBom;
    @BindView(R.id.tv_info_bom)
    TextView tvInfoBom;
    @BindView(R.id.btn_to)
    CustumBgTextView btnTo;
    /**
     * Committed file names, set only after the camera returns OK for that side; submit builds its
     * paths from these.
     */
    String fileName_top = null;
    String fileName_bom = null;
    /**
     * Name picked when the camera opens; it moves into fileName_* only on a successful capture, so
     * a cancelled retake keeps the earlier photo.
     */
    String pendingFileName_top = null;
    String pendingFileName_bom = null;
    /**
     * These flags gate submission in onViewClicked and are never reset once true.
     */
    boolean isCamerTopIdCard = false;
    boolean isCamerBomIdCard = false;
    String idNumber = null;
    String idName = null;
    String idSignDate = null;//身份证日期
    /**
     * Set true while the expiry date plus one day is still ahead of now, false once that has
     * passed or when date parsing fails.
     */
    boolean isBeOverdue = false;//身份证是否过期


    /**
     * 打开该页面
     */
    public static void openResult(Activity activity) {
        Intent intent = new Intent(activity, UpLoadIdCardActivity.class);
        // The caller gets the result under request code 888.
        activity.startActivityForResult(intent, 888);
    }

    @Override
    public void initView() {
        xab.setTitle("上传身份证");
        xab.hasFinishBtn(this);
        // The retake buttons and info labels stay hidden until a photo of their side has arrived.
        tvBtnTop.setVisibility(View.GONE);
        tvBtnBom.setVisibility(View.GONE);
        tvInfoTop.setVisibility(View.GONE);
        tvInfoBom.setVisibility(View.GONE);
    }

    @OnClick({R.id.idcard_top, R.id.tv_btn_top, R.id.idcard_bom, R.id.tv_btn_bom, R.id.btn_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idcard_top:
            case R.id.tv_btn_top:
                goCamera(true);
                break;
            case R.id.idcard_bom:
            case R.id.tv_btn_bom:
                goCamera(false);
                break;
            case R.id.btn_to:
                // The front side is checked first, so with neither photo taken only the front-side
                // message appears.
                if (!isCamerTopIdCard) {
                    XToast.info("身份证人像面还未上传，请上传");
                    return;
                }
                if (!isCamerBomIdCard) {
                    XToast.info("身份证国徽面还未上传，请上传");
                    return;
                }
                netRecIDCard(makeFilePath(fileName_top), makeFilePath(fileName_bom));
                break;
        }
    }

    private void goCamera(boolean isTop) {
        // Both sides share request code 102; the content type the camera returns tells
        // onActivityResult which side was captured.
        XPermission.requestPermissions(this, 2, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (isTop) {
                    // The millisecond prefix gives each capture its own file, e.g. 1234 gives
                    // "1234top.jpg", so a retake never overwrites the previous photo.
                    pendingFileName_top = System.currentTimeMillis() + "top.jpg";
                    Intent intent = new Intent(UpLoadIdCardActivity.this, CameraActivity.class);
                    // makeFilePath creates an empty file at this path before the camera writes
                    // into it.
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, makeFilePath(pendingFileName_top));
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    startActivityForResult(intent, 102);
                } else {
                    pendingFileName_bom = System.currentTimeMillis() + "bom.jpg";
                    Intent intent = new Intent(UpLoadIdCardActivity.this, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, makeFilePath(pendingFileName_bom));
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                    startActivityForResult(intent, 102);
                }
            }

            @Override
            public void onPermissionDenied() {
                // On refusal no camera is opened and the pending names keep their old values.
                XPermission.showTipsDialog(UpLoadIdCardActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is a camera capture; 889 is the confirmation screen returning OK, which closes this
        // one.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                // The side is decided by the returned type, not by which pending name was set
                // last.
                String type = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(type)) {
                    tvBtnTop.setVisibility(View.VISIBLE);
                    tvInfoTop.setVisibility(View.VISIBLE);
                    fileName_top = pendingFileName_top;
                    isCamerTopIdCard = true;
                    //Glide加载本地图片
                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(this, makeFilePath(fileName_top), idcardTop);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(type)) {
                    tvBtnBom.setVisibility(View.VISIBLE);
                    tvInfoBom.setVisibility(View.VISIBLE);
                    fileName_bom = pendingFileName_bom;
                    isCamerBomIdCard = true;
                    //Glide加载本地图片
                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(this, makeFilePath(fileName_bom), idcardBom);
                }
            }
        } else if (requestCode == 889 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 识别身份证
     */
    private void netRecIDCard(final String topPath, final String bomPath) {
        // The dialog is hidden in the network callbacks or in the catch below.
        showProgressDialog();
        try {
            File beforeFileTop = new File(topPath);
            File beforeFileBom = new File(bomPath);
            if (beforeFileTop.exists() && beforeFileBom.exists()) {
                // Temp copies get their own timestamped names in the same cache folder, so
                // onDestroy removes them with the photos.
                File fileTOP = new File(makeFilePath(System.currentTimeMillis() + "top_temp"));
                // Writes a reduced copy so the Base64 payload stays smaller than the raw photo.
                ImageUtil.resize(beforeFileTop.getAbsolutePath(), fileTOP.getAbsolutePath(), 1280, 1280, 50);//尺寸变小一点
                byte[] bytesTemp = FaceResultActivity.readFile(fileTOP);
                // Base64.DEFAULT wraps the output with line breaks, and the result goes straight
                // into the request.
                String encodeTop = new String(Base64.encode(bytesTemp, Base64.DEFAULT));
                File fileOM = new File(makeFilePath(System.currentTimeMillis() + "bom_temp"));
                ImageUtil.resize(beforeFileBom.getAbsolutePath(), fileOM.getAbsolutePath(), 1280, 1280, 50);//尺寸变小一点
                byte[] bytesTempOM = FaceResultActivity.readFile(fileOM);
                String encodeBOM = new String(Base64.encode(bytesTempOM, Base64.DEFAULT));
                UserInforMationEnty userInfoUtil = AppFramentUtil.getUserInfoUtil();
                // Stays null when no user record is stored.
                String inputSsoid = null;
                if (null != userInfoUtil) {
                    inputSsoid = userInfoUtil.getSsoid();
                }
                // Sends both images as one JSON body to auth/identityDiscern; tag(this) ties the
                // request to this activity.
                ContractOkHttpClient.newBuilder().addParam("ssoid", inputSsoid)
                        .addParam("identityFront", encodeTop)
                        .addParam("identityBack", encodeBOM).json()
                        .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "auth/identityDiscern"))
                        .tag(this).build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        JSONObject jsonObject = JSON.parseObject(response);
                        String name = jsonObject.getString("name");
                        String id = jsonObject.getString("id");
                        String signIssueDate = jsonObject.getString("signissueDate");
                        String loseefficacyDate = jsonObject.getString("loseefficacyDate");
                        // The period is built only when both the issue and expiry dates came back;
                        // otherwise idSignDate becomes an empty string.
                        if (StringUtil.isNotNull(signIssueDate) && StringUtil.isNotNull(loseefficacyDate)) {
                            SimpleDateFormat dff = XDateUtils.getSimpleDateFormat("yyyyMMdd");
                            try {
                                Date ff = dff.parse(signIssueDate);
                                Calendar ca = Calendar.getInstance();
                                ca.setTime(ff);
                                int signYear = ca.get(Calendar.YEAR);
                                // Calendar months are zero-based, hence the +1; month and day are
                                // not padded, so "03" and "05" print as 3 and 5.
                                int signMonth = ca.get(Calendar.MONTH) + 1;
                                int signDay = ca.get(Calendar.DAY_OF_MONTH);
                                Date ffLose = dff.parse(loseefficacyDate);
                                Calendar caLose = Calendar.getInstance();
                                caLose.setTime(ffLose);
                                int loseYear = caLose.get(Calendar.YEAR);
                                int loseMonth = caLose.get(Calendar.MONTH) + 1;
                                int loseDay = caLose.get(Calendar.DAY_OF_MONTH);
                                // Gives "Y.M.D", two tabs, a dash, two tabs, then "Y.M.D", the
                                // text the confirmation screen receives.
                                idSignDate = signYear + "." + signMonth + "." + signDay + "\t\t－\t\t" + loseYear + "." + loseMonth + "." + loseDay;
                                // 24*60*60*1000 = 86,400,000 ms fits in an int; since parse yields
                                // the start of the expiry day, the card counts as valid through
                                // that whole day.
                                if (System.currentTimeMillis() > (ffLose.getTime() + 1 * 24 * 60 * 60 * 1000)) {//过期
                                    isBeOverdue = false;
                                } else {//没有过期
                                    isBeOverdue = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                idSignDate = null;
                                isBeOverdue = false;
                            }
                        } else {
                            idSignDate = "";
                        }
                        String code = jsonObject.getString("code");
                        // Code "0" needs both name and id, else the front side is asked for again;
                        // after that a missing period asks for the back side.
                        if ("0".equals(code)) {
                            if (!StringUtil.isNull(name) && !StringUtil.isNull(id)) {
                                if (StringUtil.isNull(idSignDate)) {
                                    XToast.info("身份证国徽面未识别，请重新上传");
                                } else {
                                    Intent intent = new Intent(UpLoadIdCardActivity.this, ConfirmIdCardActivity.class);
                                    intent.putExtra("idNumber", id);
                                    intent.putExtra("idName", name);
                                    intent.putExtra("idSignDate", idSignDate);
                                    intent.putExtra("isBeOverdue", isBeOverdue);
                                    // 889 makes onActivityResult finish this screen once the
                                    // confirmation returns OK.
                                    startActivityForResult(intent, 889);
                                }
                            } else {
                                XToast.info("身份证人像面未识别，请重新上传");
                            }
                        } else {
                            // Any other code shows the server's msg, or the front-side retry
                            // message when it is empty.
                            String msg = jsonObject.getString("msg");
                            if (StringUtil.isNull(msg)) {
                                XToast.info("身份证人像面未识别，请重新上传");
                            } else {
                                XToast.info(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, String e) {
                        hideProgressDialog();
                        XToast.error(e).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            XToast.info("身份证图片处理失败，请重新上传");
        }

    }

    //生成指定名称和目录的文件路径
    public String makeFilePath(String fileName) {
        // All paths live in the "idcard" disk-cache folder, the one deleteFiles(null) removes.
        String dirName = AppCommonTool.getDiskCacheDir(YouKeApplication.getContext(), "idcard").getAbsolutePath();
        File file = null;
        try {
            file = new File(dirName + "/" + fileName);
            if (!file.exists()) {
                // Creation errors are only printed; the path is still returned because the File
                // object already exists.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 删除文件
     */
    private void deleteFiles(File dir) {
        // Null means the "idcard" cache root; the method then recurses from there.
        if (null == dir) {
            dir = AppCommonTool.getDiskCacheDir(YouKeApplication.getContext(), "idcard");
        }
        try {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                for (int i = 0; i < children.length; i++) {
                    // Children are deleted first because deleting a directory that still has
                    // entries fails.
                    deleteFiles(children[i]);
                }
                dir.delete();
            } else if (dir.exists()) {
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // A failure in either release skips the later steps, including the deletion, but
            // super.onDestroy still runs.
            CameraNativeHelper.release();
            OCR.getInstance(this).release();
            // Removes every captured photo and temp copy, so none outlives this screen.
            deleteFiles(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_load_id_card;
    }
}
