package com.example.wmframwork.utils;

public class SDKTools {

    /**
     * Whitespace-only text counts as empty: "  " returns true, " a " returns false.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
