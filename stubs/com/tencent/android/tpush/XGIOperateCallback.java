/*
 * Stand-in for the Xinge (Tencent push) SDK's operation callback, answered by XGPushManager.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
