/*
 * Calls only convertResponse, onSuccess and onError, never OkGo's onStart or onFinish; any non-2xx
 * status fails here, while OkGo fails only 404 and 5xx and converts other statuses normally.
 */
package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not served): a POST request builder. execute() sends it
 * through OkHttp and hands the outcome to the callback on the main thread; an HTTP error status
 * counts as a failure.
 */

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final Request.Builder builder;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(OkHttpClient client, String url) {
        this.client = client;
        this.builder = new Request.Builder().url(url);
    }

    public PostRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        body = RequestBody.create(JSON, jsonObject.toString());
        return this;
    }

    public void execute(Callback<T> callback) {
        client.newCall(builder.post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(Response.<T>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        throw new IOException("HTTP " + rawResponse.code());
                    }
                    T value = callback.convertResponse(rawResponse);
                    MAIN.post(() -> callback.onSuccess(Response.success(value)));
                } catch (Throwable e) {
                    MAIN.post(() -> callback.onError(Response.<T>error(e)));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }
}
