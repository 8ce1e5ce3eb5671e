/*
 * Login result. testChannel fills only uid and token, and code starts at 0.
 */
package com.example.wmframwork.bean;

public class WMUserData {
    public String uid;
    public String token;
    public String extraData;
    public int code = 0;
    public String isReal;
    public String isAdult;
}
