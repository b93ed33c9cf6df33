/*
 * Lets the user pick one image and shows it on this screen. A click on the add button opens the
 * image picker, and the picked path comes back through onActivityResult, which loads it into the
 * ImageView.
 */
package com.telvilio.youke.ui.identityauthentication;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.telvilio.youke.R;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.image.LibImageUtile;
import com.syvinor.util.view.BaseActicity;

import java.util.List;

/**
 * 身份证识别界面
 */
public class IdentityCardRecognitionActivity extends BaseActicity {

    /**
     * Target view for the picked image. It is bound in onCreate, before any picker result can
     * arrive.
     */
    ImageView image;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_card_recognition);
        findViewById(R.id.add_Btn).setOnClickListener(this);
        image=(ImageView)findViewById(R.id.image);
    }


    @Override
    public void setTransparent() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.add_Btn:
              // Opens the picker with this activity as the receiver of its result, so the chosen
              // paths come back in onActivityResult.
              LibImageUtile.selectImage(this,true,1,false,false,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 返回功能选择图片的结果
         */
        if (resultCode == RESULT_OK) {
            // The picker returns a list of paths under "select_result". Only the first entry is
            // shown.
            List<String> imageurl_arraytest = data.getStringArrayListExtra("select_result");
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context,imageurl_arraytest.get(0),image);
        }
    }
}
