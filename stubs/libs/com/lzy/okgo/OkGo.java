package com.lzy.okgo;

/*
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not served): the entry point of its request builders.
 * Requests go out through one shared OkHttp 3.10 client.
 */

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(CLIENT, url);
    }
}
