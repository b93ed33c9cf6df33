/*
 * Screen where the user types one product keyword and returns it to the caller. A text watcher
 * keeps the confirm button disabled until the trimmed text has at least two characters, and it
 * cuts longer text to five. A click on the button returns the trimmed text under "name" with
 * RESULT_OK and closes the screen.
 */
package com.telvilio.youke.ui.industry;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;

/**
 * 产品关键词
 */
public class AddProductActivity extends BaseActicity {
    EditText add_product_tv;
    TextView login_bt;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        initView();
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.add_product));
        initBack();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_info).setVisibility(View.GONE);
        login_bt=(TextView)findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // The button starts disabled, so an empty field cannot be confirmed before the watcher
        // first runs.
        login_bt.setEnabled(false);

        add_product_tv=(EditText)findViewById(R.id.add_product_tv);
        add_product_tv.setHint(R.string.please_enter_the_name_of_the_product_you_want_to_add);
        add_product_tv.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String indusryProduct_tag_mywork=s.toString().trim();
                // Blank or one-character text disables the button. Trimmed lengths from two
                // through five enable it.
                if(StringUtil.isNull(indusryProduct_tag_mywork)||indusryProduct_tag_mywork.length()==1){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }else{
                    // Longer text is cut to its first five characters, so "abcdefg" becomes
                    // "abcde". Because the cut is taken from the trimmed string, leading spaces
                    // are dropped as well. The setText call fires this watcher again, and that
                    // second pass sees five characters and enables the button.
                    if(indusryProduct_tag_mywork.length()>5){
                        String substring=indusryProduct_tag_mywork.substring(0,5);
                        add_product_tv.setText(substring);
                        ToastUtil.showDown(context,"最多五个字");
                    }
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

            }
        });

    }


    @Override
    public void setTransparent() {
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.login_bt:
                // The caller reads the keyword from the "name" extra. The text is trimmed again
                // because the field can still hold surrounding spaces.
                setResult(RESULT_OK,new Intent().putExtra("name",add_product_tv.getText().toString().trim()));
                finish();
                break;
        }
    }
}
