package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's AbsCallback. onStart runs on the calling thread, convertResponse on
 * OkHttp's thread, and onSuccess/onError then onFinish on the main looper.
 */
public abstract class AbsCallback<T> {

    /**
     * Caller's thread here; OkGo runs onStart on the main thread.
     */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Turns the raw answer into T; a throw here reaches onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
