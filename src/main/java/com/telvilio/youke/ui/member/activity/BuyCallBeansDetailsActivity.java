/*
 * Shows one recharge record, passed in as a JSON string under the "detail" extra. open is the
 * entry point that puts that string. initView parses it into BuyBeanList and fills two aligned
 * text views: one holds six fixed labels on separate lines, and the other holds the matching
 * values in the same order.
 */
package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.ui.member.bean.BuyBeanList;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XActionBar;

import java.text.DecimalFormat;

public class BuyCallBeansDetailsActivity extends XBaseActivity {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.buy_pic_tv)
    TextView buyPicTv;
    @BindView(R.id.buy_result_tv)
    TextView buyResultTv;
    @BindView(R.id.orid_info_name_tv)
    TextView oridInfoNameTv;
    @BindView(R.id.orid_info_content_tv)
    TextView oridInfoContentTv;

    public static void open(Activity activity, String detail) {
        Intent intent = new Intent(activity, BuyCallBeansDetailsActivity.class);
        intent.putExtra("detail", detail);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_call_beans_details;
    }

    @Override
    public void initView() {
        xab.setTitle("详情");
        xab.hasFinishBtn(this);

        // The extra is expected to be the JSON string that open stored.
        String detail = getIntent().getStringExtra("detail");
        BuyBeanList buyBeanList = JSON.parseObject(detail, BuyBeanList.class);

        // The pattern "#.00" always prints two decimals, so an amount of 50 appears as "50.00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        buyPicTv.setText(decimalFormat.format(buyBeanList.getOrder_money()));

        oridInfoNameTv.setText("充值类型\n支付方式\n充值金额\n通话时长\n订单号\n充值日期");

        String oridInfoContentTv="";
        // Source "0" shows the gift label; any other value shows the self-recharge label.
        if("0".equals(buyBeanList.getSource())){
            oridInfoContentTv="友客赠送";
        }else{
            oridInfoContentTv="自主充值";
        }

        // The values are joined with newlines in the label order: type, payment method (always
        // WeChat), amount, minutes, order id, and the pay date formatted from milliseconds. Each
        // value must stay on one line to keep the two columns aligned.
        oridInfoContentTv+="\n微信\n"+buyBeanList.getOrder_money()+"元\n"+buyBeanList.getCall_point()+"分钟\n"+
                buyBeanList.getId()+"\n"+ XDateUtils.millis2String(buyBeanList.getPaydate(), "yyyy-MM-dd HH:mm");

        this.oridInfoContentTv.setText(oridInfoContentTv);


    }
}
