// Stand-in for the IM SDK's repackaged Gson (com.yaya.gson.Gson): hands on to the real com.google.gson.Gson.
package com.yaya.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
