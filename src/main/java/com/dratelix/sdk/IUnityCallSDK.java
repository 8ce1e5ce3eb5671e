package com.dratelix.sdk;

/**
 * Unity 调用 SDK 接口
 */
public interface IUnityCallSDK {

    ////////////1.para  ///////////////////
    // ★★★ SDK 初始化(para:参数 自定义,格式 json 串)
    public void SDKInit(String para);

    // ★★★ SDK 退出游戏
    public void SDKQuitGame();

    // ★★★ SDK 显示悬浮窗
    public void SDKShowFloating();

    // ★★★ SDK 隐藏悬浮窗
    public void SDKHideFloating();

    // ★★★ SDK 显示游戏服 UI（para:参数 自定义,格式 json 串）
    public void SDKShowGameServer(String para);

    // ★★★ SDK 隐藏游戏服 UI
    public void SDKHideGameServer();

    // ★★★ SDK 账号登录界面（para:参数 自定义,格式 json 串）
    public void SDKLogin(String para);

    // ★★★ SDK 账号注销（para:参数 自定义,格式 json 串）
    public void SDKLogout(String para);

    // ★★★ SDK 切换账号（para:参数 自定义,格式 json 串）
    public void SDKChangeAccount(String para);

    // ★★★ SDK 绑定手机
    public void SDKBindPhone();

    // ★★★ SDK 充值（para:参数 自定义,格式 json 串）
    public void SDKRecharge(String para);

    // ★★★ SDK 用户信息（para:参数 自定义,格式 json 串）
    public void SDKUserData(String para);

    ////////////2.para ///////////////////
    // ★★★ maptag 扩展接口 (可扩展更多功能)
    public void SDKExtraInterface(int maptag);

    // ★★★ SDK 注册
    public void SDKRegister(String para);
}
