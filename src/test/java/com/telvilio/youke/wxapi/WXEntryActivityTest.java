package com.telvilio.youke.wxapi;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: WeChat's answer reaches WXEntryActivity, which hands the auth code to the login screens. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts WXEntryActivity with the answer as WeChat sends it (the SDK's message format and WeChat's token). */
    private WXEntryActivity answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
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
        WXEntryActivity entry = answer(granted);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        answer(denied);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("wxcode1", ""), codes);
        assertTrue(entry.isFinishing());
    }
}
