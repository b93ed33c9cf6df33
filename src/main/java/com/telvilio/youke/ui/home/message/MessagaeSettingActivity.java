/*
 * Shows the message reminder settings screen: getLayoutId names its layout, and initView, run with
 * xab_add_contract already bound, sets the action bar title and passes this activity to
 * hasFinishBtn.
 */
package com.telvilio.youke.ui.home.message;

import butterknife.BindView;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.widget.XActionBar;

public class MessagaeSettingActivity extends XBaseActivity {


    @BindView(R.id.xab_add_contract)
    XActionBar xab_add_contract;

    @Override
    public void initView() {
        xab_add_contract.setTitle("设置提醒");
        xab_add_contract.hasFinishBtn(this);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_setting;
    }
}
