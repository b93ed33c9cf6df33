/*
 * Shows the verified name and a masked ID number that the caller passes in. openActivity stores
 * both values as extras, and initView reads them back under the same keys once view binding has
 * filled the fields.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.util.StringUtil;
import com.syvinor.widget.XActionBar;

/**
 * 显示认证的个人信息
 */
public class PersonInfoActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_name_content)
    TextView tvNameContent;
    @BindView(R.id.tv_idcard_content)
    TextView tvIdcardContent;

    /**
     * The extra keys "idName" and "idNumber" must match the ones read in initView.
     */
    public static void openActivity(Activity activity, String idName, String idNumber) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("idName", idName);
        intent.putExtra("idNumber", idNumber);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        xab.setTitle("认证信息");
        xab.hasFinishBtn(this);
        // Both values come only from the launching intent; nothing here fetches them again.
        String idNumber = getIntent().getStringExtra("idNumber");
        String idName = getIntent().getStringExtra("idName");
        //身份证号脱敏
        tvNameContent.setText(idName);
        tvIdcardContent.setText(StringUtil.getHideIdNumber(idNumber));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }
}
