/*
 * Minimal reply holding only code and msg, convertible to the shared reply type.
 */
package com.example.wmframwork.response;

/**
 * 只有 code 和 msg 的返回，用于 JsonCallback 的 Void 解析。
 */
public class SimpleResponse {
    public int code;
    public String msg;

    /**
     * Returns a new object on each call, copying both fields.
     */
    public WenMaiResponse toWenMaiResponse() {
        WenMaiResponse wenMaiResponse = new WenMaiResponse();
        wenMaiResponse.code = code;
        wenMaiResponse.msg = msg;
        return wenMaiResponse;
    }
}
