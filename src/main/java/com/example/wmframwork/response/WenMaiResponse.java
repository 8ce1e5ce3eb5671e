/*
 * Common reply fields, printed as JSON.
 */
package com.example.wmframwork.response;

import com.google.gson.Gson;

/**
 * 服务器返回的公共部分：code 为 0 表示业务成功，msg 为说明。
 */
public class WenMaiResponse {
    public int code;
    public String msg;

    @Override
    public String toString() {
        // Gson reads the runtime class, so a subclass's extra fields are printed too.
        return new Gson().toJson(this);
    }
}
