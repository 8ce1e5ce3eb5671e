/*
 * Login reply that adds user, token and info fields to code and msg.
 */
package com.example.wmframwork.response;

/**
 * 登录返回：user 为用户名，data 为 token，info 为扩展信息。
 */
public class WMLoginResponse extends WenMaiResponse {
    public String user;
    public String data;
    public String info;
}
