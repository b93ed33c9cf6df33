/*
 * Implements the update library's HttpManager on the app's AndroidOkHttp3 client. asyncGet and
 * asyncPost send the request through that client's get and post, then turn its CallBack result
 * into the library's Callback. download runs a plain OkHttp call on the client's OkHttpClient and
 * streams the body to a file, reporting progress. Each call gets the client again from XFrame's
 * context, so the class keeps nothing between calls.
 */
package com.syvinor.appupdate;

import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.widget.XFrame;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新用的网络请求（检查更新、下载安装包），走应用的 AndroidOkHttp3
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    private AndroidOkHttp3 http() {
        return AndroidOkHttp3.getInstance(XFrame.getContext());
    }

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // params must not be null: it is copied into the HashMap<String, Object> that get and post
        // take, and copying a null map throws.
        http().get(url, new HashMap<String, Object>(params), answer(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        http().post(url, new HashMap<String, Object>(params), answer(callBack));
    }

    /**
     * onOk's value must be a String or the cast fails; onError accepts any object and passes it on
     * as text.
     */
    private static CallBack answer(final Callback callBack) {
        return new CallBack() {
            @Override
            public void onOk(Object obj) {
                callBack.onResponse((String) obj);
            }

            @Override
            public void onError(Object obj) {
                callBack.onError(String.valueOf(obj));
            }
        };
    }

    /**
     * 下载到 path 目录下的 fileName
     */
    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore runs on the caller's thread before the request is queued. Every later callback
        // runs on an OkHttp worker thread, not the main thread.
        callback.onBefore();
        http().getmClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    File dir = new File(path);
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length, so the check below
                    // skips progress then. For example, with a total of 1,000,000 and 8192 bytes
                    // done, it reports 0.008192.
                    long total = response.body().contentLength();
                    long done = 0;
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    callback.onResponse(file);
                } catch (IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                } finally {
                    // Closing the response also closes the body stream read above, on success and
                    // on each error path.
                    response.close();
                }
            }
        });
    }
}
