package com.ralrodor.network;

import com.alibaba.fastjson.JSON;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The call-minute calls the mine screens do not make: the GET form the lead screens read before a
 * call, and the answer without a session. (The screens' own calls are tested through them.)
 */
@RunWith(RobolectricTestRunner.class)
public class MineApiTest {

    @Rule
    public final MineScreens screens = new MineScreens();
    private volatile Object ok;
    private volatile Object error;

    private final XCallBack callBack = new XCallBack() {
        @Override
        public void onOk(Object obj) {
            ok = obj;
        }

        @Override
        public void onError(Object obj) {
            error = obj;
        }
    };

    @Test
    public void theLeadScreensReadTheMinutesLeftAsANumber() {
        screens.signIn();
        screens.account.user.put("call_point", 26f);

        new CallPointApi(screens.app).getCallPoint(callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);

        // data > 0 lets a call go ahead.
        assertEquals(26, JSON.parseObject(ok.toString()).getIntValue("data"));
    }

    @Test
    public void callMinutesNeedASignedInAccount() {
        new AppToolsNetWork(screens.app).getCallPonit(callBack);

        assertEquals("fail", ((HttpResult) error).getRet());
    }
}
