package com.lzy.okgo.callback;

/*
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not served): what a request reports to. convertResponse
 * runs on OkHttp's thread, onSuccess and onError on the main thread.
 */

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
