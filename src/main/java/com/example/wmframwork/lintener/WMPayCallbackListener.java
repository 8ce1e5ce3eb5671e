package com.example.wmframwork.lintener;

/**
 * 支付结果回调：成功、取消、出错。
 */
public interface WMPayCallbackListener {

    /**
     * 支付成功回调
     */
    void paySuccess();

    /**
     * 支付取消回调
     */
    void payCancel(String msg);

    /**
     * 支付失败回调
     */
    void payError(int errorCode, String errorMessage);
}
