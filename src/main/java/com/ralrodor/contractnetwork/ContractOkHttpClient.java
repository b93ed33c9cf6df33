/*
 * Describes one HTTP request through a fluent Builder (url, GET or POST, JSON or form body,
 * parameters, headers, tag) and converts it into an OkHttp Request.Builder. enqueue checks
 * connectivity and then passes itself and the callback to the AndroidOkHttp3 singleton. The static
 * cancelTag methods cancel calls on that singleton's client by tag.
 */
package com.ralrodor.contractnetwork;

import android.content.Context;
import android.net.Uri;

import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.syvinor.util.network.NetworkUtlil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractOkHttpClient {
    private Builder mBuilder;
    private Context context;
    private ContractOkHttpClient(Builder builder,Context context) {
        // The Builder is kept by reference, not copied, so later changes to it affect requests
        // built afterwards.
        mBuilder = builder;
        this.context = context;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 用于给request对象设置参数信息
     *
     * @return Request.Builder
     */
    public Request.Builder buildRequest() {
        Request.Builder builder = new Request.Builder();
        // Every header entry is added before the method and URL are set; addHeader keeps
        // duplicates rather than replacing them.
        if (mBuilder.headMap != null && mBuilder.headMap.size() > 0) {
            Set<String> stringSet = mBuilder.headMap.keySet();
            for (String key : stringSet) {
                builder.addHeader(key, mBuilder.headMap.get(key));
            }
        }

        // GET puts the parameters into the query string, while POST keeps the bare url and sends
        // the parameters as the body.
        if (mBuilder.method == "GET") {
            builder.url(buildGetRequestParam());
            builder.get();
        } else if (mBuilder.method == "POST") {
            builder.url(mBuilder.url);
            try {
                builder.post(buildPostRequestParam());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A tag is attached only if one was set; cancelTag later matches calls against it.
        if (mBuilder.tag != null) {
            builder.tag(mBuilder.tag);
        }
        return builder;
    }

    private String buildGetRequestParam() {
        // With no parameters the url is returned as is. Example: url /list with param page=2
        // becomes /list?page=2, with the value encoded by Uri.Builder.
        if (mBuilder.params.size() <= 0) {
            return mBuilder.url;
        }
        Uri.Builder builder = Uri.parse(mBuilder.url).buildUpon();
        for (RequestParameter param : mBuilder.params) {
            builder.appendQueryParameter(
                    param.getKey(), param.getObj() == null ? "" : param.
                            getObj().toString());
        }
        return builder.build().toString();
    }

    private RequestBody buildPostRequestParam() throws JSONException {

        // In JSON mode the raw objects go into the JSONObject. In form mode each value is sent as
        // toString(), and a null becomes the empty string.
        if (mBuilder.isJsonParam) {
            JSONObject jsonObject = new JSONObject();
            for (RequestParameter param : mBuilder.params) {
                jsonObject.put(param.getKey(), param.getObj());
            }
            String content = jsonObject.toString();
            // The JSON body is sent with the media type application/json and UTF-8 charset.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (RequestParameter param : mBuilder.params) {
                builder.add(param.getKey(),
                        param.getObj() == null ? "" : param.getObj().toString());
            }
            return builder.build();
        }
    }

    public void enqueue(BaseCallBack baseCallBack) {
        // With no network the failure callback runs at once on the calling thread, with a null
        // Call, and no request is made.
        if (!NetworkUtlil.isNetWorkAvailable(context)) {
            if (baseCallBack != null) {
                baseCallBack.onFailure(null, "哎呀，网络不太给力呢～");
            }
            return;
        }
        AndroidOkHttp3 androidOkHttp3 = AndroidOkHttp3.getInstance(context);
        androidOkHttp3.request(this, baseCallBack);
    }


    /**
     * Uses the context itself as the tag, matching only requests that were tagged with that same
     * context object.
     */
    public static void cancelTag(Context context) {
        cancelTag(context, context);
    }

    /** Cancels queued and running calls whose request tag equals the given tag. */
    public static void cancelTag(Context context, Object tag) {
        try {
            if (context == null || AndroidOkHttp3.getInstance(context).getmClient() == null) {
                return;
            }
            // Queued calls are cancelled first, then running ones. Tags are compared with equals,
            // so any call whose tag is null is skipped.
            for (Call call : AndroidOkHttp3.getInstance(context).getmClient().dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : AndroidOkHttp3.getInstance(context).getmClient().dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Renders the method, url and parameters as JSON for logging; headers and tag are left
        // out.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\nmethod = " + mBuilder.method + "\n");
        stringBuffer.append("url = " + mBuilder.url + "\n");

        try {
            JSONObject jsonObject = new JSONObject();
            for (RequestParameter param : mBuilder.params) {
                jsonObject.put(param.getKey(), param.getObj());
            }
            stringBuffer.append("params = " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Defaults are GET, no tag and empty parameter and header collections. Because the setters
     * overwrite method and isJsonParam, the last of get, post, json and form wins.
     */
    public static class Builder {
        private String url;
        private Object tag;
        private boolean isJsonParam;
        private List<RequestParameter> params;
        private Map<String, String> headMap;
        private String method = "GET";

        private Builder() {
            this.params = new ArrayList<>();
            this.headMap = new HashMap<>();
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            return this;
        }

        /**
         * post() selects a JSON body. Only form() switches the body to form encoding.
         */
        public Builder post() {
            this.method = "POST";
            this.isJsonParam = true;
            return this;
        }

        public Builder json() {
            isJsonParam = true;
            return post();
        }

        public Builder form() {
            this.method = "POST";
            this.isJsonParam = false;
            return this;
        }

        /**
         * Null values are dropped silently. A repeated key is kept twice: the form body sends
         * both, and in JSON the later value overwrites the earlier one.
         */
        public Builder addParam(String key, Object value) {
            if (value == null) {
                return this;
            }
            if (this.params == null) {
                this.params = new ArrayList<>();
            }
            if (value != null) {
                this.params.add(new RequestParameter(key, value));
            }
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ContractOkHttpClient build(Context context) {
            return new ContractOkHttpClient(this,context);
        }
    }
}
