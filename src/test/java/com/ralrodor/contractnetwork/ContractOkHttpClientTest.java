/*
 * Tests the ContractOkHttpClient builder: a GET with query parameters, a JSON post parsed into
 * HttpResult, a form post that drops null values, and the offline short-circuit. In each test a
 * route records what the request carried into seen. The test then enqueues a call and waits until
 * either success or failure is set before asserting. record also notes whether onSuccess ran on
 * the main looper.
 */
package com.ralrodor.contractnetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractOkHttpClientTest {

    private Backend backend;
    private Context context;
    /**
     * These are volatile because callbacks write them while the test thread polls them in
     * waitUntil.
     */
    private volatile Object success;
    private volatile String failure;
    private volatile boolean onMainThread;
    /**
     * Route handlers write here. Slot 0 holds the method or a single parameter, and slot 1 holds
     * the parameter map or the JSON body.
     */
    private final Object[] seen = new Object[2];

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private void record(Object result) {
        // The assertions expect onSuccess to be delivered on the main looper, not on the network
        // thread.
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
        success = result;
    }

    /**
     * Typed as String, so onSuccess gets the raw response body unparsed.
     */
    private BaseCallBack<String> strings() {
        return new BaseCallBack<String>() {
            @Override
            public void onFailure(Call call, String errorMsg) {
                failure = errorMsg;
            }

            @Override
            public void onSuccess(String response) {
                record(response);
            }
        };
    }

    @Test
    public void getSendsTheParamsAndAnswersTheRawBodyOnTheMainThread() {
        backend.route("main.example", "/public/myleads/myleads.action", r -> {
            seen[0] = r.method;
            seen[1] = r.params();
            return "{\"list\":[]}";
        });

        ContractOkHttpClient.newBuilder().url("http://main.example/public/myleads/myleads.action")
                .addParam("page", 2).addParam("name", "张三").build(context)
                .enqueue(strings());
        // The wait ends on either outcome, so a failure shows up in the assertions instead of as a
        // timeout.
        TestSupport.waitUntil(() -> success != null || failure != null);

        assertEquals("{\"list\":[]}", success);
        assertTrue(onMainThread);
        assertEquals("GET", seen[0]);
        // The integer 2 arrives as the text "2", and the non-ASCII name arrives intact.
        assertEquals("2", ((Map) seen[1]).get("page"));
        assertEquals("张三", ((Map) seen[1]).get("name"));
    }

    @Test
    public void jsonPostIsParsedIntoTheCallbackTypeWithNestedDataAsText() {
        backend.route("main.example", "/public/userinfo/getSaleVersion.action", r -> {
            seen[1] = r.json();
            // The request JSON is echoed back as the result's data, so the data comes back nested
            // as text: {"type":1} for addParam("type", 1).
            return Backend.result("0", "success", "", r.json());
        });

        ContractOkHttpClient.newBuilder().json().url("http://main.example/public/userinfo/getSaleVersion.action")
                .addParam("type", 1).build(context)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        failure = errorMsg;
                    }

                    @Override
                    public void onSuccess(HttpResult response) {
                        record(response);
                    }
                });
        TestSupport.waitUntil(() -> success != null || failure != null);

        HttpResult result = (HttpResult) success;
        assertTrue(onMainThread);
        assertEquals("success", result.getRet());
        assertEquals("{\"type\":1}", result.getData());
    }

    @Test
    public void formPostSendsFieldsAndDropsNullValues() {
        backend.route("main.example", "/public/services/updatePassword", r -> {
            seen[0] = r.param("password");
            seen[1] = r.params();
            return "{\"ret\":\"success\"}";
        });

        // A null value leaves the field out entirely rather than sending it empty. form() can also
        // be called after the parameters are added.
        ContractOkHttpClient.newBuilder().addParam("password", "abc123").addParam("ssoid", null).form()
                .url("http://main.example/public/services/updatePassword").build(context)
                .enqueue(strings());
        TestSupport.waitUntil(() -> success != null || failure != null);

        assertEquals("{\"ret\":\"success\"}", success);
        assertEquals("abc123", seen[0]);
        assertFalse(((Map) seen[1]).containsKey("ssoid"));
    }

    @Test
    public void offlineTheCallbackFailsAtOnceAndNothingIsSent() {
        backend.route("main.example", "/public/myleads/myleads.action", r -> seen[0] = "sent");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the client treats the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        final Call[] call = {null};

        ContractOkHttpClient.newBuilder().url("http://main.example/public/myleads/myleads.action").build(context)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onFailure(Call c, String errorMsg) {
                        call[0] = c;
                        failure = errorMsg;
                    }

                    @Override
                    public void onSuccess(String response) {
                        success = response;
                    }
                });

        // These are checked without waiting: the failure is reported inside enqueue with a null
        // Call, and the route never runs, so seen[0] stays null.
        assertEquals("哎呀，网络不太给力呢～", failure);
        assertNull(call[0]);
        assertNull(seen[0]);
    }
}
