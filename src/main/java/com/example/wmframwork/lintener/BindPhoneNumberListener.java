/*
 * Callback reporting phone binding success, or failure with an error message.
 */
package com.example.wmframwork.lintener;

public interface BindPhoneNumberListener {

    /**
     * 绑定手机成功回调
     */
    void onSuccess();

    /**
     * 绑定手机失败回调
     */
    void onError(String errorMsg);
}
