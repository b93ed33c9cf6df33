/*
 * Keyword entry screen like the five-character one, but it allows ten characters. It can start
 * from a keyword passed in "input_keyword", and it refuses keywords already present in two lists
 * the caller passes. The watcher sets the confirm button's state. The click handler checks both
 * lists, then returns the trimmed text under "name" with RESULT_OK and closes the screen.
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
import com.velvalix.industry.IndustryProductsEnty;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;

import java.util.ArrayList;

/**
 * 产品关键词
 */
public class AddProductHangYeActivity extends BaseActicity {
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
        // The extra is read here but applied only after the watcher is attached. That way the
        // prefilled text passes through the same length rules as typed text.
        String input_keyword = getIntent().getStringExtra("input_keyword");

        // Unlike the five-character variant, this screen shows the info text.
        findViewById(R.id.tv_info).setVisibility(View.VISIBLE);
        login_bt=(TextView)findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        login_bt.setEnabled(false);
        add_product_tv=(EditText)findViewById(R.id.add_product_tv);
        add_product_tv.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String indusryProduct_tag_mywork=s.toString().trim();
                // Empty or one-character trimmed text disables the button. Lengths from two to ten
                // enable it.
                if(StringUtil.isNull(indusryProduct_tag_mywork)||indusryProduct_tag_mywork.length()==1){
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }else{
                    // Text over ten characters keeps only its first ten, so a twelve-character
                    // entry loses its last two. The setText call re-runs this watcher, which then
                    // sees ten characters and enables the button.
                    if(indusryProduct_tag_mywork.length()>10){
                        String substring=indusryProduct_tag_mywork.substring(0,10);
                        add_product_tv.setText(substring);
                        // Puts the cursor after the last kept character, so typing continues at
                        // the end of the cut text.
                        add_product_tv.setSelection(substring.length());
                        ToastUtil.showDown(context,"最多十个字");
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
        // Prefilling calls setText, which runs the watcher, so the button's enabled state matches
        // the passed keyword. The following setSelection moves the cursor to its end.
        if(StringUtil.isNotNull(input_keyword)){
            add_product_tv.setText(input_keyword);
            add_product_tv.setSelection(input_keyword.length());
        }

    }


    @Override
    public void setTransparent() {
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.login_bt:
                // A keyword already in either passed list is refused and the screen stays open. A
                // missing or empty list is skipped. The match is an exact equals on the trimmed
                // field text.
                ArrayList<IndustryProductsEnty> productdataList=getIntent().getParcelableArrayListExtra("productdataList");
                if(productdataList!=null&&productdataList.size()> 0){
                    for (IndustryProductsEnty enty:productdataList){
                        // The field is read and trimmed again for each entry it is compared
                        // against.
                        if(add_product_tv.getText().toString().trim().equals(enty.getKeyword())){
                            XToast.info("该关键词已添加");
                            return;
                        }
                    }

                }
                // The second list is checked only when the first one holds no match, using the
                // same test.
                ArrayList<IndustryProductsEnty> productdataList2=getIntent().getParcelableArrayListExtra("productdataList2");
                if(productdataList2!=null&&productdataList2.size()> 0){
                    for (IndustryProductsEnty enty:productdataList2){
                        if(add_product_tv.getText().toString().trim().equals(enty.getKeyword())){
                            XToast.info("该关键词已添加");
                            return;
                        }
                    }
                }

                // This point is reached only when neither list contains the keyword. The caller
                // reads the result from the "name" extra.
                setResult(RESULT_OK,new Intent().putExtra("name",add_product_tv.getText().toString().trim()));
                finish();
                break;
        }
    }
}
