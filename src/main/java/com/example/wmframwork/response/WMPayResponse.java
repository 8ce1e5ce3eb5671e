/*
 * Order reply; ExtensionBean names the fields that the decoded extension json carries: gamecoin,
 * time as a long, sign and ext.
 */
package com.example.wmframwork.response;

/**
 * 下单返回：data 为订单号，extension 为 URL 编码的 json（见 ExtensionBean）。
 */
public class WMPayResponse extends WenMaiResponse {
    public String data;
    public String extension;

    public static class ExtensionBean {
        public String gamecoin;
        public long time;
        public String sign;
        public String ext;
    }
}
