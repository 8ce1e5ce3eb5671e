package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response: the converted body or the failure, with the HTTP status
 * (-1 and the exception's message when no HTTP answer came).
 */
public class Response<T> {
    private T body;
    private Throwable exception;
    private int code = -1;
    private String message;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.code = raw.code();
        r.message = raw.message();
        return r;
    }

    /** raw is null when there was no HTTP answer. */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.exception = exception;
        if (raw != null) {
            r.code = raw.code();
            r.message = raw.message();
        } else {
            r.message = exception.getMessage();
        }
        return r;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
