/*
 * Signs in by fetching a route that logs the account in, then has ContactBuyerApi bind a virtual
 * number with an empty link name. The test checks the answer's oper value and the call record the
 * backend stored for the account.
 */
package com.ralrodor.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.XCallBack;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.beans.BindBuyerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The home area's API calls where the screens' tests (ui.home) do not go: a call through the
 * virtual number without a link name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaApiTest {

    private Backend backend;
    private volatile Object answer;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void aCallWithoutALinkNameKeepsItsType() throws Exception {
        Account a = backend.addAccount("13912345678", "home", "pw");
        // The account is given one call minute before the call is placed.
        a.user.put("call_point", 1f);
        backend.route("api.example", "/test/signin", r -> {
            r.login(a);
            return "";
        });
        // This synchronous get runs through the shared client, so the session it starts is sent on
        // the ContactBuyerApi call that follows.
        AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get("http://api.example/test/signin");

        // ContactBuyerApi sent the type only with a link name.
        new ContactBuyerApi(RuntimeEnvironment.getApplication()).bindXTelNum("2", "13912345678", "13800001001", "17000100001", "", "66", new XCallBack() {
            @Override
            public void onOk(Object obj) {
                answer = obj;
            }

            @Override
            public void onError(Object obj) {
                // The error is wrapped so that answer becomes non-null and ends the wait; parsing
                // it below then fails with the error's text.
                answer = new AssertionError(obj);
            }
        });
        TestSupport.waitUntil(() -> answer != null);
        assertEquals("1", JSON.parseObject(answer.toString(), BindBuyerBean.class).getData().getOper());
        // The first entry in callRecords is this call, and its type "2" is the first argument
        // passed to bindXTelNum.
        JSONObject call = (JSONObject) ((List<?>) a.data.get("callRecords")).get(0);
        assertEquals("2", call.getString("type"));
        assertEquals("13800001001", call.getString("called_phone"));
    }
}
