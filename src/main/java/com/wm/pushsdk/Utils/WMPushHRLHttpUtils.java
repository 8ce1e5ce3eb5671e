/*
 * Blocking HTTP POST of raw bytes that returns the reply body as text; the outer finally always
 * disconnects, even when writing or reading throws.
 */
package com.wm.pushsdk.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WMPushHRLHttpUtils {
    /**
     * 以 application/octet-stream POST body，阻塞到返回，返回应答文本（UTF-8）。
     * 非 2xx 应答抛 IOException。不能在主线程调用。
     */
    public static String PostFileData(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Connect and each read wait up to 10 s; a timeout surfaces as SocketTimeoutException,
            // which is an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length mode sends Content-Length and streams the body without buffering it
            // first.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(body);
            } finally {
                os.close();
            }
            int code = conn.getResponseCode();
            // A non-2xx reply such as 404 becomes IOException "HTTP 404 from <url>", and its error
            // body is never read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream is = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                return bos.toString("UTF-8");
            } finally {
                is.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
