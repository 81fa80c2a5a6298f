package com.lzy.okgo.model;

/*
 * Stand-in for OkGo 3.0.4 (com.lzy.net:okgo, not served): the outcome handed to a callback, the
 * converted body on success or the failure's cause on error.
 */

public final class Response<T> {
    private T body;
    private Throwable throwable;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }
}
