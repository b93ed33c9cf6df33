/*
 * Receives WeChat Pay results through the SDK and reports them with a toast. onCreate and
 * onNewIntent both pass their Intent to handleIntent, so onResp runs for the first delivery and
 * for any later one. onNewIntent also calls setIntent so getIntent returns the latest Intent.
 */
package com.telvilio.youke.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.syvinor.util.LogCatUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActicity implements IWXAPIEventHandler {

    private IWXAPI api;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void setTransparent() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogCatUtil.getInstance(this).d("WXPayEntryActivity","resp.getType()==============="+resp.getType());
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only the codes -1, 0 and -2 are handled. Any other errCode gives no toast and does
            // not finish.
            if(resp.errCode == -1){
                ToastUtil.showDown(this, "支付失败");
                finish();
            }
            if(resp.errCode == 0){
                ToastUtil.showDown(this, "支付完成");
                Intent intent = new Intent();
                intent.setAction("com.WXPayEntryActivity.UPDATE_MESSAGE");
                // The success broadcast carries no extras, so receivers learn only that a payment
                // finished, not which one.
                sendBroadcast(intent);
                finish();
            }
            if(resp.errCode == -2){
                ToastUtil.showDown(this, "取消支付");
                finish();
            }
        }
    }
}
