/*
 * Acts as a channel plugin that logs in and creates orders against the WMApp.WMHTTPURL server.
 * login posts package, device, plat and login type, saves the returned user and data (the token)
 * in the WMApp.wm_user preferences, then passes them to the listener. pay reads those stored
 * values back, so login must have succeeded first. Without them, pay reports an expired login to
 * both the stored login listener and the pay listener. An order response is passed to otherSDKPay,
 * whose body is empty. logout, exit and switchAccount only notify the listener.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.callback.DialogCallback;
import com.example.wmframwork.callback.JsonCallback;
import com.example.wmframwork.lintener.BindPhoneNumberListener;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMNoticeListener;
import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.response.WMPayResponse;
import com.example.wmframwork.utils.WMToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class testChannel extends WMActivityCycle implements WMPlugin {

    @Override
    public void wmActivationGame(Activity activity, boolean isActivation) {
        // The splash activity is started only when isActivation is true; otherwise nothing
        // happens.
        if (isActivation){
            activity.startActivity(new Intent(activity, WMSplashActivity.class));
        }
    }

    @Override
    public void login(Activity activity, WMLoginCallbackListener loginCallbackListener) {
        // The listener is kept so a later pay with no stored login can report loginCancel through
        // it.
        wmLoginCallbackListener = loginCallbackListener;
        wmLogin(activity, loginCallbackListener);
    }

    private void wmLogin(final Activity activity, final WMLoginCallbackListener callback){
        HttpParams params = getLoginParams();
        // plat is put again after getLoginParams set it, so "wmhd" is sent in place of WMApp.PLAT,
        // because OkGo's put replaces by default.
        params.put("user", "1");
        params.put("plat", "wmhd");
        OkGo.<WMLoginResponse>post(WMApp.WMHTTPURL+"/Mg/loginTest")
                .tag(WMApp.CODE_LOGIN)
                .params(params)
                .execute(new DialogCallback<WMLoginResponse>(activity) {

                    @Override
                    public void onSuccess(Response<WMLoginResponse> response) {
                        // The anonymous subclass gives JsonCallback the type argument
                        // WMLoginResponse, so this body has already passed the code-zero check.
                        WMLoginResponse loginResponse = response.body();
                        //保存User
                        WMApp.wm_user.edit().putString("wm_user", loginResponse.user).apply();
                        //保存Token
                        WMApp.wm_user.edit().putString("wm_token", loginResponse.data).apply();
                        WMUserData wmUserData =new WMUserData();
                        wmUserData.uid = loginResponse.user;
                        wmUserData.token = loginResponse.data;
                        callback.loginSuccess(wmUserData);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // Network errors and nonzero business codes both arrive here and are
                        // reported as a cancel, not as an error.
                        callback.loginCancel("登录取消" + response.message());
                    }
                });
    }

    @Override
    public void logout(Activity activity, WMLoginCallbackListener loginCallbackListener) {
        if (loginCallbackListener != null) {
            // Only the listener is told. The stored user and token stay, so pay still finds them
            // afterwards.
            loginCallbackListener.loginCancel("退出登录");
        }
    }

    public void pay(final WMProductData wmProductData) {
        // getPayParams returns null when no user or token is stored, after it has notified the
        // login listener; then no order is requested and the payment is cancelled.
        HttpParams params = getPayParams(wmProductData);
        // The null check depends on getPayParams, which has already shown a toast and notified the
        // login listener by this point.
        if (params == null) {
            wmProductData.wmPayCallbackListener.payCancel("登录过期！");
            return;
        }
       OkGo.<WMPayResponse>post(WMApp.WMHTTPURL+"/Recharge/GetOrderId")
                .tag(WMApp.CODE_PAY)
                .params(params)
                .execute(new JsonCallback<WMPayResponse>(WMPayResponse.class) {

                    @Override
                    public void onSuccess(Response response) {
                        otherSDKPay(wmProductData, response);
                    }

                    @Override
                    public void onError(Response<WMPayResponse> response) {
                        super.onError(response);
                        // code and message come from the HTTP response. A business failure with
                        // HTTP 200 is therefore reported with that HTTP status, while its own code
                        // only reaches the log.
                        wmProductData.wmPayCallbackListener.payError(response.code(), response.message());
                    }
                });
    }

    @Override
    public void pay(WMProductData wmProductData, Response response) {
        otherSDKPay(wmProductData, response);
    }

    private void otherSDKPay(WMProductData wmProductData, Response response) {
    }

    private HttpParams getLoginParams(){
        HttpParams params = new HttpParams();
        params.put("pack", WMApp.application.getPackageName()); // 包体名
        params.put("deviceid", WMApp.DEVICE_ID);// 设备号
        params.put("plat", WMApp.PLAT);// 渠道
        params.put("logintype", WMApp.LOGIN_TYPE);
        return params;
    }

    private  HttpParams getPayParams(WMProductData wmProductData){
        HttpParams params = new HttpParams();
        // Both stored values must be non-empty. A missing key reads as "" and sends the call to
        // the else branch.
        if (WMApp.wm_user != null && !TextUtils.isEmpty(WMApp.wm_user.getString("wm_user", "")) && !TextUtils.isEmpty(WMApp.wm_user.getString("wm_token", ""))) {
            String user = WMApp.wm_user.getString("wm_user", "");
            String token = WMApp.wm_user.getString("wm_token", "");
            params.put("user", user);
            params.put("token", token);
            params.put("plat", WMApp.PLAT);
            // The server id is sent under the key "tag", and the price goes as money unchanged.
            params.put("tag", wmProductData.serverId);
            params.put("roleid",wmProductData.roleId);
            params.put("rolename",wmProductData.roleName);
            params.put("logintype", WMApp.LOGIN_TYPE);
            params.put("pack", WMApp.application.getPackageName());// 包体名
            params.put("deviceid", WMApp.DEVICE_ID);// 设备号
            params.put("money",wmProductData.productPrice);
            params.put("productID",wmProductData.productId);
            params.put("extension",wmProductData.extension);
            params.put("productName",wmProductData.productName);
            params.put("serverName",wmProductData.serverName);
            params.put("productDesc",wmProductData.productDesc);
        } else {
            //pay 跳登录
            WMToast.show(WMApp.application,"请重新登录！");
            if (wmLoginCallbackListener != null) {
                wmLoginCallbackListener.loginCancel("登录过期！");
            }
            // Returning null tells pay to cancel instead of posting an order.
            params = null;
        }
        return params;
    }

    @Override
    public void exit(Activity activity, WMLoginCallbackListener loginCallbackListener) {
        if (loginCallbackListener != null) {
            // Only exitGame is reported; nothing is cleared or finished here.
            loginCallbackListener.exitGame("退出应用");
        }
    }

    @Override
    public void submitLogData(WMLogTypeData wmLogTypeData) {

    }

    @Override
    public void bindPhoneNumber(BindPhoneNumberListener bindPhoneNumberListener) {

    }

    @Override
    public void switchAccount(WMLoginCallbackListener loginCallbackListener) {
        // Switching is reported as a login cancel with the text "切换账号", and the stored login is
        // kept.
        if (loginCallbackListener != null) {
            loginCallbackListener.loginCancel("切换账号");
        }
    }

    @Override
    public void WMPush(boolean flag, String topic, WMNoticeListener wmNoticeListener) {

    }

    @Override
    public String getOnClickMessage() {
        // This channel supplies no click message, so callers receive null.
        return null;
    }
}
