package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for update-app's HttpManager (com.vector.update_app, not served): the HTTP client the
 * app hands to UpdateAppManager. Callbacks may come on any thread; UpdateAppManager moves them to
 * the main thread.
 */
public interface HttpManager {

    /** GETs url with params as query parameters; the body goes to onResponse, a failure to onError. */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** POSTs params as a form to url; the body goes to onResponse, a failure to onError. */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Downloads url into the file fileName in the folder path (created if missing). */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** Before the first byte. */
        void onBefore();

        /** progress goes from 0 to 1; total is the file size in bytes. */
        void onProgress(float progress, long total);

        void onError(String error);

        /** The file, complete. */
        void onResponse(File file);
    }
}
