package com.telvilio.youke.wxapi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.telvilio.youke.Screens;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's pay result reaches WXPayEntryActivity, which tells the buying screens of a
 * completed payment. (The sign-in answer is tested through the login screen: WeChatLoginTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.destroy();
    }

    /** WeChat answers the payment with errCode: the toast shown, the entry closed. */
    private String pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity entry = screens.answerFromWeChat(WXPayEntryActivity.class, resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void onlyACompletedPaymentIsAnnounced() {
        final int[] announced = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0]++;
            }
        }, new IntentFilter("com.WXPayEntryActivity.UPDATE_MESSAGE"));

        assertEquals("支付失败", pay(BaseResp.ErrCode.ERR_COMM));
        assertEquals("取消支付", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(0, announced[0]);
        // Only a test sends the paid answer: the stand-in's payments never complete.
        assertEquals("支付完成", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals(1, announced[0]);
    }
}
