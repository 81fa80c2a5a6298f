package com.lzy.okgo.callback;

/*
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not served): a callback taking the response body as a
 * String. Errors are logged unless overridden.
 */

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
