package com.telvilio.youke.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answers: the sign-in (J5) reaches WXEntryActivity, which hands the auth code to the
 * login screens; the pay result (J11) reaches WXPayEntryActivity, which tells the buying screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the entry with the answer as WeChat sends it (the SDK's message format and WeChat's token). */
    private <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void anAuthCodeIsHandedOnAndADenialHandsOnAnEmptyCode() {
        final List<String> codes = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getStringExtra("code"));
            }
        }, new IntentFilter("com.telvilio.youke.login_weixin"));

        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wxcode1";
        WXEntryActivity entry = answer(WXEntryActivity.class, granted);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        answer(WXEntryActivity.class, denied);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("wxcode1", ""), codes);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aCompletedPaymentIsAnnouncedAndACancelledOneIsNot() {
        final int[] announced = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0]++;
            }
        }, new IntentFilter("com.WXPayEntryActivity.UPDATE_MESSAGE"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = answer(WXPayEntryActivity.class, cancelled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, announced[0]);
        assertTrue(entry.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        answer(WXPayEntryActivity.class, paid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, announced[0]);
    }
}
