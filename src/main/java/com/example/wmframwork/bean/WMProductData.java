package com.example.wmframwork.bean;

import android.app.Activity;

import com.example.wmframwork.lintener.WMPayCallbackListener;

/**
 * Pay request data. roleVip, guild, zone, extraData and productCount are not set by the
 * constructor, so they stay null unless assigned directly.
 */
public class WMProductData {
    public Activity activity;
    public String productId;
    public String productName;
    public String productDesc;
    /**
     * In cents. WMSDK sends it to the order server as "money" in yuan; testChannel sends it as
     * given.
     */
    public String productPrice;
    public String balance;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleVip;
    public String guildId;
    public String guildName;
    public String zoneId;
    public String zoneName;
    public String extraData;
    /**
     * Receives payError when the order request fails, so it must be set before pay runs.
     */
    public WMPayCallbackListener wmPayCallbackListener;
    public String extension;//透传参数

    public String productCount;

    public WMProductData(Activity activity, String productId, String productName, String productDesc, String productPrice, String balance, String serverId, String serverName, String roleId, String roleName, String roleLevel, String extension, WMPayCallbackListener wmPayCallbackListener) {
        this.activity = activity;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.productPrice = productPrice;
        this.balance = balance;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extension = extension;
        this.wmPayCallbackListener = wmPayCallbackListener;
    }
}
