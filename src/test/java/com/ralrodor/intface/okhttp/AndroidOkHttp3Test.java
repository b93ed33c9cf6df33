/*
 * Tests AndroidOkHttp3 through the API classes that use it. The cases cover async GET queries,
 * form posts where null values become empty strings, an empty body versus a server error, the
 * login cookie reaching another host, and an image upload whose URL serves the bytes back. The
 * shared callBack stores ok or error and notes the thread that onOk ran on.
 */
package com.ralrodor.intface.okhttp;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.AppToolsNetWork;
import com.ralrodor.network.CompleteInfoApi;
import com.ralrodor.network.DownCompanyDetailApi;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AndroidOkHttp3Test {

    private Backend backend;
    private volatile Object ok, error;
    /**
     * This starts as true, so the later assertFalse passes only if onOk really ran off the main
     * looper.
     */
    private volatile boolean onMainThread = true;

    private final XCallBack callBack = new XCallBack() {
        @Override
        public void onOk(Object obj) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            ok = obj;
        }

        @Override
        public void onError(Object obj) {
            error = obj;
        }
    };

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void asyncGetSendsTheQueryAndAnswersOffTheMainThreadWithTheBody() {
        // A one-slot array lets the route lambda hand the parameter map back to the test.
        final Map<String, String>[] seen = new Map[1];
        backend.route("main.example", "/public/leads/getContactInfoApp.action", r -> {
            seen[0] = r.params();
            return "{\"code\":\"0\"}";
        });

        new DownCompanyDetailApi(RuntimeEnvironment.getApplication()).getGetClueData("88", callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);

        assertEquals("{\"code\":\"0\"}", ok);
        assertFalse(onMainThread);
        assertEquals("88", seen[0].get("oid"));
        // "88" is the argument that was passed, while source "3" is added by DownCompanyDetailApi
        // itself.
        assertEquals("3", seen[0].get("source"));
    }

    @Test
    public void asyncPostSendsFormFieldsWithNullValuesAsEmpty() {
        final Map<String, String>[] seen = new Map[1];
        backend.route("main.example", "/public/myleads/newleads.action", r -> {
            seen[0] = r.params();
            return "saved";
        });

        // Every null argument arrives as an empty form field, as the mainProducts and remark
        // checks show; "7" is the ninth argument and arrives as id.
        new CompleteInfoApi(RuntimeEnvironment.getApplication()).completeClueInfo("公司", null, null, null, null,
                "张三", "13812345678", null, "7", null, null, null, null, null, null, null, null, null, callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);

        assertEquals("saved", ok);
        assertEquals("公司", seen[0].get("companyName"));
        assertEquals("", seen[0].get("mainProducts"));
        assertEquals("", seen[0].get("remark"));
        assertEquals("7", seen[0].get("id"));
    }

    @Test
    public void anEmptyAnswerReachesOnOkAndAServerErrorReachesOnError() {
        // A null return gives an empty body, which reaches onOk as "" rather than onError.
        backend.route("main.example", "/public/leads/getContactInfoApp.action", r -> null);
        DownCompanyDetailApi api = new DownCompanyDetailApi(RuntimeEnvironment.getApplication());

        api.getGetClueData("1", callBack);
        TestSupport.waitUntil(() -> ok != null);
        assertEquals("", ok);

        // Routing the same path again replaces the handler, and throwing makes the backend answer
        // with status 500.
        backend.route("main.example", "/public/leads/getContactInfoApp.action", r -> {
            throw new IllegalStateException("down");
        });
        // ok still holds "" from the first call, so the wait is on error instead.
        api.getGetClueData("1", callBack);
        TestSupport.waitUntil(() -> error != null);
        assertEquals("服务器错误（500）", error);
    }

    @Test
    public void theLoginSessionCookieIsSentToTheOtherHosts() {
        final Account account = backend.addAccount("13812345678", "zhangsan", "abc123");
        // The login route opens a session for the account named by userName and returns that
        // account's user JSON as data.
        backend.route("api.example", "/login/accountLogin", r -> {
            r.login(backend.account(r.param("userName")));
            return Backend.result("1", "ok", "", r.backend.account(r.param("userName")).user);
        });
        backend.route("main.example", "/public/company/details.action", r -> {
            JSONObject answer = new JSONObject();
            // Answers "fail" with no company unless the request carries a session.
            answer.put("ret", r.account() == null ? "fail" : "ok");
            answer.put("company", r.account() == null ? null : "{\"phone\":\"" + r.account().phone + "\"}");
            return answer;
        });
        LoginNetWork login = new LoginNetWork(RuntimeEnvironment.getApplication());
        // No wait follows accountLogin or details, so these LoginNetWork calls have to report
        // before they return.
        CallBack sync = new CallBack() {
            @Override
            public void onOk(Object obj) {
                ok = obj;
            }

            @Override
            public void onError(Object obj) {
                error = obj;
            }
        };

        login.accountLogin("zhangsan", "abc123", "0", sync);
        assertEquals(account.ssoid, JSONObject.parseObject(((HttpResult) ok).getData()).getString("ssoid"));
        login.details(sync);

        // The company text reaches onOk only if the session cookie set by api.example was sent to
        // main.example.
        assertEquals("{\"phone\":\"13812345678\"}", ok);
    }

    @Test
    public void anUploadedImageAnswersWithAUrlThatServesItBack() throws Exception {
        File file = File.createTempFile("ico", ".jpg");
        Files.write(file.toPath(), "image bytes".getBytes(StandardCharsets.UTF_8));

        new AppToolsNetWork(RuntimeEnvironment.getApplication()).postFormImage(
                "http://imgup.example/imgup/turbine/action/imgup.PicManagementAction/eventsubmit_doPerform/ddd", file, callBack);

        // Checked without waiting, so postFormImage reports before it returns. The URL it gives
        // must then serve the written bytes back through AndroidOkHttp3.get.
        assertNotNull(ok);
        assertEquals("image bytes", AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get((String) ok));
    }
}
