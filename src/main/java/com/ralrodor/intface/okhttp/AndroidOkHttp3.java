/*
 * Wraps one shared OkHttpClient and sends every app request through it. The asynchronous get and
 * post go through enqueue, and request goes through its own callback that posts to the main
 * thread. The blocking methods go through execute or postJSON2, which use checkSuccessful. form
 * and text turn parameter maps into strings, and serverError builds the one message used for any
 * non-2xx answer. The cookie jar is the state all calls share. It reads and writes preferences
 * through XFrame.getContext(), so the Context passed to getInstance is never used.
 */
package com.ralrodor.intface.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.widget.XFrame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttpClient for the whole app. Its cookie jar keeps in memory the cookies the servers set
 * (the session cookie of the login answer) and sends them with every later call, on every host
 * of the app, so the servers know the signed-in user without a user id in the request. The session
 * cookie's value is also kept in SharedPreferencesUtil under {@link #SESSION_KEY} (the web screens
 * read it there), and a new process's client sends it again from there.
 * <p>
 * get/post with a CallBack answer on OkHttp's thread with the raw body; request answers on the
 * main thread, parsed to the BaseCallBack's type; the other methods block and throw IOException.
 */
public class AndroidOkHttp3 {

    /**
     * Used only for transport failures (onFailure). An HTTP answer with a bad status gets
     * serverError's text instead.
     */
    private static final String NET_ERROR = "哎呀，网络不太给力呢～";
    /**
     * Body type of both postJSON variants.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** The session cookie's name followed by "=": its preference key. */
    private static final String SESSION_KEY = "HC360.SSOUser=";
    /**
     * Drops exactly one trailing character, so "HC360.SSOUser=" becomes the cookie name
     * "HC360.SSOUser". SESSION_KEY must keep its final "=" or the name would lose a real letter.
     */
    private static final String SESSION = SESSION_KEY.substring(0, SESSION_KEY.length() - 1);

    /**
     * Created lazily and guarded by the synchronized getInstance.
     */
    private static AndroidOkHttp3 mInstance;

    /**
     * Shared by every call made through mClient; clearCookies reaches it directly.
     */
    private final MemoryCookieJar cookieJar = new MemoryCookieJar();
    private final OkHttpClient mClient;

    private AndroidOkHttp3() {
        // Installing the jar on the client makes every call read and write cookies through it,
        // whether synchronous or queued.
        mClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();
    }

    /**
     * synchronized so two threads calling at once cannot build two clients with separate cookie
     * jars.
     */
    public static synchronized AndroidOkHttp3 getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AndroidOkHttp3();
        }
        return mInstance;
    }

    /**
     * Requests built directly on this client still go through the same cookie jar.
     */
    public OkHttpClient getmClient() {
        return mClient;
    }

    /**
     * 清除保存的 Cookie（会话）
     */
    public void clearCookies() {
        // Also blanks the stored session value, so loadForRequest cannot restore the session
        // afterwards.
        cookieJar.clear();
    }

    /**
     * 异步 GET，params 作为查询参数（值为 null 时发送空串）；onOk 收到原始返回文本（可能为 ""），
     * onError 收到提示文字；都在后台线程回调
     */
    public void get(String url, Map<String, Object> params, CallBack callBack) {
        // The url is parsed on the caller's thread, so a malformed url fails here and never
        // reaches callBack.onError.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value is sent as an empty string, so the key still appears as "key=".
                builder.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    /**
     * 异步表单 POST，回调同 get
     */
    public void post(String url, Map<String, Object> params, CallBack callBack) {
        enqueue(new Request.Builder().url(url).post(form(params)).build(), callBack);
    }

    /**
     * Shared by get and post. Both callbacks run on OkHttp's worker thread, so callers must switch
     * threads themselves before touching views.
     */
    private void enqueue(Request request, final CallBack callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is dropped; callers only ever see NET_ERROR.
                callBack.onError(NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful covers codes 200 to 299. For example, a 404 goes to onError as
                    // "服务器错误（404）" and its body is never read.
                    if (response.isSuccessful()) {
                        callBack.onOk(response.body().string());
                    } else {
                        callBack.onError(serverError(response));
                    }
                } finally {
                    // Closing in finally frees the connection even when the callback throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Blocking: callers must run this off the main thread.
     */
    public String get(String url) throws IOException {
        return execute(new Request.Builder().url(url).get().build());
    }

    /**
     * addHeader appends, so a name that is already on the request gets a second value rather than
     * replacing the first. Both maps may be null.
     */
    public String postForm(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(form(params));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return execute(builder.build());
    }

    /**
     * 登录类接口：与 postForm 相同，返回的会话 Cookie 由 CookieJar 保存供之后的请求使用
     */
    public String postFormLogin(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        // Saving the session cookie is not special to this method; the jar stores cookies from
        // every response.
        return postForm(url, headers, params);
    }

    public String postJSON(String url, String json) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build());
    }

    /**
     * Returns raw bytes instead of decoded text, for answers that are not meant to be read as a
     * string.
     */
    public byte[] postJSON2(String url, String json) throws IOException {
        Response response = mClient.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build()).execute();
        try {
            // The status is checked before the body is read, so an error page is never returned as
            // data.
            checkSuccessful(response);
            return response.body().bytes();
        } finally {
            response.close();
        }
    }

    /**
     * multipart 上传一个文件（字段名 file）；返回原始文本，如 {"state":"true","result":{"url":"..."}}
     */
    public String postFile(String url, File file) throws IOException {
        // The file's length and contents are read when the body is written, inside the blocking
        // execute call.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /**
     * ContractOkHttpClient 的请求：在主线程回调；BaseCallBack 的类型为 String（或未指定）时给原始文本，
     * 否则用 fastjson 解析为该类型
     */
    public void request(ContractOkHttpClient client, final BaseCallBack callBack) {
        // The Handler is bound to the main looper, so both success and failure reach the callback
        // on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        mClient.newCall(client.buildRequest().build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                failure(handler, callBack, call, NET_ERROR);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status is reported without reading the body.
                    if (!response.isSuccessful()) {
                        failure(handler, callBack, call, serverError(response));
                        return;
                    }
                    String body = response.body().string();
                    // When mType is null or String, the body passes through unchanged. Otherwise
                    // fastjson parses it into mType, and a parse error falls into the catch below.
                    final Object result = (callBack == null || callBack.mType == null || callBack.mType == String.class)
                            ? body : JSON.parseObject(body, callBack.mType);
                    // Parsing stays on the background thread; only the delivery of the result is
                    // posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Also catches an IOException from reading the body, so a broken read is
                    // reported as a parse failure rather than NET_ERROR.
                    failure(handler, callBack, call, "数据解析失败");
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * The null check happens inside the posted runnable. The Call is passed on so the caller can
     * tell which request failed.
     */
    private static void failure(Handler handler, final BaseCallBack callBack, final Call call, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(call, message);
                }
            }
        });
    }

    /**
     * Closes the response in finally after reading the whole body as text.
     */
    private String execute(Request request) throws IOException {
        Response response = mClient.newCall(request).execute();
        try {
            checkSuccessful(response);
            return response.body().string();
        } finally {
            response.close();
        }
    }

    private static void checkSuccessful(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException(serverError(response));
        }
    }

    /**
     * Only the status code goes into the message; the response body is ignored.
     */
    private static String serverError(Response response) {
        return "服务器错误（" + response.code() + "）";
    }

    /**
     * The wildcard lets post's Object map and postForm's String map share one builder.
     */
    private static RequestBody form(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.add(entry.getKey(), text(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static String text(Object value) {
        // null becomes "" and anything else becomes its toString, so 5 becomes "5".
        return value == null ? "" : value.toString();
    }

    /**
     * Cookies by name, sent to every host of the app (its servers share one session).
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Keyed by name alone, so a cookie from one host replaces a same-named cookie from
         * another. Domain and path are never checked when cookies are sent.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                // OkHttp gives a cookie a past expiresAt when the server deletes it (max-age 0 or
                // an expires date in the past). Such a cookie removes the stored one instead of
                // being kept.
                boolean expired = cookie.expiresAt() < System.currentTimeMillis();
                if (expired) {
                    cookies.remove(cookie.name());
                } else {
                    cookies.put(cookie.name(), cookie);
                }
                // The preference follows the session cookie: it gets the cookie's value, or ""
                // once the cookie is deleted.
                if (SESSION.equals(cookie.name())) {
                    SharedPreferencesUtil.getSharedPreferencesUtil().putString(XFrame.getContext(), SESSION_KEY, expired ? "" : cookie.value());
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            // Runs when memory has no session, for example in a new process. After a server
            // deletion the preference was set to "", so nothing is restored.
            if (!cookies.containsKey(SESSION)) {
                String value = SharedPreferencesUtil.getSharedPreferencesUtil().getString(XFrame.getContext(), SESSION_KEY);
                if (!value.isEmpty()) {
                    // The rebuilt cookie has no expiry set, so it passes the filter below. Its
                    // domain is the current host, but the jar ignores domains anyway.
                    cookies.put(SESSION, new Cookie.Builder().name(SESSION).value(value).domain(url.host()).build());
                }
            }
            List<Cookie> list = new ArrayList<>();
            for (Cookie cookie : cookies.values()) {
                // Cookies that have since expired are left out of this request but stay in the map
                // until the server replaces or deletes them.
                if (cookie.expiresAt() >= System.currentTimeMillis()) {
                    list.add(cookie);
                }
            }
            return list;
        }

        synchronized void clear() {
            // Memory and preference are cleared together; without the reset, the next request
            // would bring the old session back.
            cookies.clear();
            SharedPreferencesUtil.getSharedPreferencesUtil().putString(XFrame.getContext(), SESSION_KEY, "");
        }
    }
}
