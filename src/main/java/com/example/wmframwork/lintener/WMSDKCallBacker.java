/*
 * Single callback delivering a request code together with its string result.
 */
package com.example.wmframwork.lintener;

public interface WMSDKCallBacker {
    void finish(int requestCode,String result);
}
