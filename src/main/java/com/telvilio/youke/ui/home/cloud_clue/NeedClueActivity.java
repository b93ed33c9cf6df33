/*
 * Shows the activity_need_clue layout under a titled action bar that has a finish button. Of its
 * bound views, only the area row is routed to onViewClicked, and that case ends without doing
 * anything.
 */
package com.telvilio.youke.ui.home.cloud_clue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.widget.XActionBar;

public class NeedClueActivity extends XBaseActivity {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.ll_business)
    LinearLayout mLlBusiness;
    @BindView(R.id.tv_expect)
    TextView mTvExpect;
    @BindView(R.id.tv_expect_area)
    TextView mTvExpectArea;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    @Override
    public int getLayoutId() {
        return R.layout.activity_need_clue;
    }

    @Override
    public void initView() {
        mXab.setTitle("需要那些线索");
        mXab.hasFinishBtn(this);
    }

    /**
     * The save button and the other rows have no click binding, so taps on them reach no handler
     * in this class.
     */
    @OnClick({R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                break;
        }
    }
}
