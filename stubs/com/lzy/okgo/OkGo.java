package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (com.lzy.okgo): only what the WM framework calls.
 * The HTTP work is done by OkHttp; callbacks are delivered on the main looper.
 */
public class OkGo {
    private static Application context;
    private static final OkHttpClient client = new OkHttpClient();

    /** The one set-up call; keeps the application. */
    public static void init(Application app) {
        context = app;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The shared OkHttp client every request runs on. */
    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
