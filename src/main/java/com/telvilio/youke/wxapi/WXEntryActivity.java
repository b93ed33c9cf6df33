/*
 * Receives WeChat SDK callbacks for login authorization and sharing, reports the login result to
 * the app and then closes itself. onCreate locks the screen to portrait, shows its layout and
 * builds an IWXAPI that registers the app and passes the launch Intent to handleIntent, which
 * calls back onResp on this activity. onResp shows a toast and, for login outcomes, sends an
 * ordered broadcast with action com.telvilio.youke.login_weixin holding a "code" extra. The extra
 * is the auth code on success and an empty string on denial, cancel or unsupported.
 */
package com.telvilio.youke.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.telvilio.youke.R;
import com.syvinor.util.view.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_wxentry);
        initWeiXin();

    }

    private void initWeiXin() {
        // The third argument asks the SDK to check the app signature when it talks to WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");//注册到微信。
        api.handleIntent(getIntent(), this); //处理微信返回结果。 一定要调用。否则onResp方法不会回调。
    }

    /**
     * Only defers to the parent class; no request code or result data is read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("weixin","BaseResp");
        // Any errCode not listed falls to default, which sends no toast and no broadcast. The
        // activity still finishes below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                if(baseResp.getType()== ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    Log.v("weixin","用户同意");
                    ToastUtil.showDown(this, getString(R.string.authorized_success));
                    Intent loginWeiXinReceiver = new Intent("com.telvilio.youke.login_weixin");
                    // Limiting the Intent to this package means only receivers inside this app get
                    // the code.
                    loginWeiXinReceiver.setPackage(getPackageName());
                    loginWeiXinReceiver.putExtra("code",code);
                    sendOrderedBroadcast(loginWeiXinReceiver,null);//发送code给广播
                }else if(baseResp.getType()== ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    Log.v("weixin","分享");
                }
                break;
            // Denial, cancel and unsupported all broadcast an empty code, so a receiver tells
            // failure from success by checking whether code is empty.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝
                ToastUtil.showDown(this, "用户拒绝");
                Intent loginWeiXinReceiver2 = new Intent("com.telvilio.youke.login_weixin");
                loginWeiXinReceiver2.setPackage(getPackageName());
                loginWeiXinReceiver2.putExtra("code","");
                sendOrderedBroadcast(loginWeiXinReceiver2,null);//发送code给广播
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Intent loginWeiXinReceiver3 = new Intent("com.telvilio.youke.login_weixin");
                loginWeiXinReceiver3.setPackage(getPackageName());
                loginWeiXinReceiver3.putExtra("code","");
                sendOrderedBroadcast(loginWeiXinReceiver3,null);//发送code给广播
                ToastUtil.showDown(this, "用户取消");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持
                Intent loginWeiXinReceiver1 = new Intent("com.telvilio.youke.login_weixin");
                loginWeiXinReceiver1.setPackage(getPackageName());
                loginWeiXinReceiver1.putExtra("code","");
                sendOrderedBroadcast(loginWeiXinReceiver1,null);//发送code给广播
                ToastUtil.showDown(this, "ERR_UNSUPPORT");
                break;
            default:
                break;
        }
        // finish runs after every errCode, including the default case, so this activity never
        // stays on screen after a callback.
        finish();
    }
}
