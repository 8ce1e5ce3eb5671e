/*
 * Defines the full contract a channel plugin implements, adding account, payment, push,
 * phone-binding, logging and activation calls to the lifecycle hooks from ActivityCycle. Results
 * flow back through the listener objects passed in, not through return values, except for
 * getOnClickMessage.
 */
package com.example.wmframwork;

import android.app.Activity;

import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.lintener.BindPhoneNumberListener;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMNoticeListener;
import com.lzy.okgo.model.Response;

public interface WMPlugin extends ActivityCycle {
     /**
      * @param activity       调用渠道的 接口时 需要activity 参数
      * @param wmLoginCallbackListener    登录回调
      */
    public void login(Activity activity, WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * 退出接口
     */
    public void exit(Activity activity,WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * 推送侦听器
     */
    public void WMPush(boolean flag,String  topic,WMNoticeListener  listener);

    /**
     * 绑定手机号接口  渠道需支持
     */
    public void bindPhoneNumber(BindPhoneNumberListener bindPhoneNumberListener);
    /**
     *  统一提交数据接口
     * */
    public void submitLogData(WMLogTypeData logTypeData);

    /**
     * The second parameter is OkGo's HTTP Response type, passed along with the product data.
     */
    public void pay(WMProductData productData , Response response);

    /**
     * Unlike login, exit and logout, this receives no Activity, so an implementation needs one
     * stored elsewhere.
     */
    public   void switchAccount(WMLoginCallbackListener wmLoginCallbackListener);

    public void logout(Activity activity,WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * 激活游戏接口
     */
    public void wmActivationGame(Activity  activity,boolean isActivation);

    /**
     * 获取onClick方法的返回信息
     */
    public String getOnClickMessage();

}
