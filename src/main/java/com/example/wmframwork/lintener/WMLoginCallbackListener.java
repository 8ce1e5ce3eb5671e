package com.example.wmframwork.lintener;

import com.example.wmframwork.bean.WMUserData;

/**
 * Login outcome callbacks: success carries user data, while cancel, exit and error carry only a
 * message.
 */
public interface WMLoginCallbackListener {

    /**
     * 登录成功回调
     * @param userData 用户信息
     */
    void loginSuccess(WMUserData userData);

    /**
     * 登录取消回调
     * @param msg 回调内容
     */
    void loginCancel(String msg);

    /**
     * 退出游戏回调
     * @param msg 回调内容
     */
    void exitGame(String msg);

    /**
     * 登录失败回调
     * @param msg 回调内容
     */
    void loginError(String msg);
}
