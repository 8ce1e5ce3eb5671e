/*
 * Static helpers for app-private file storage, the package channel lookup and an asset-based
 * config file. writeFile, readFile, exists and deleteFile all work on names in the app's internal
 * files directory, so a name written by one can be read or checked by the others. getChannel scans
 * the installed APK once and caches its answer in a static field, while getMainChannel reads
 * manifest meta-data instead. setConfig and getClassNames each reread the config.txt asset through
 * WMApp.application and copy parsed values into WMApp's static fields, so that application must be
 * set before either runs.
 */
package com.example.wmframwork.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.wmframwork.WMApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WMFileUtils {

    /**
     * Cache for getChannel: null until the first lookup, after which it holds either the first
     * line of the channel entry or "", so later calls never rescan the APK and a failed lookup is
     * never retried.
     */
    private static String channel = null;

    public static boolean deleteFile(Context context, String path) {
        return context.deleteFile(path);
    }

    public static boolean exists(Context context, String path) {
        // Resolved against getFilesDir, the same directory that openFileOutput and openFileInput
        // use, so it checks names written by writeFile.
        File file = new File(context.getFilesDir(), path);
        return file.exists();
    }

    public static boolean writeFile(Context context, String path, String content) {
        boolean status = false;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            fos = context.openFileOutput(path, Context.MODE_PRIVATE);
            byte[] byteArray = content.getBytes();
            fos.write(byteArray);
            status = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // True only if the write itself finished without an exception; a failed close after a
        // successful write still leaves it true.
        return status;
    }

    public static String readFile(Context context, String path) {
        String str = null;
        // A missing file yields null without opening anything; an IOException while reading also
        // ends in null.
        if (!exists(context, path)) {
            str = null;
        } else {
            FileInputStream fis = null;
            try {
                fis = context.openFileInput(path);
                if (fis != null) {
                    // Reads in 1024-byte chunks until read returns -1; a 2500-byte file takes
                    // reads of 1024, 1024 and 452 bytes, then a fourth read returning -1.
                    byte[] buf = new byte[1024];
                    int len = 0;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while (true) {
                        if ((len = fis.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        } else {
                            fis.close();
                            bos.close();
                            str = bos.toString("utf-8");
                            break;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                str = null;
            } finally {
                if (fis != null)
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return str;
    }


    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        } else {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipFile.entries();
                // only the first matching channel entry inside the APK is considered
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    // Matches with contains, not equals, so any entry whose path includes this
                    // text counts, such as META-INF/channel_abc.
                    if (entryName.contains("META-INF/channel")) {
                        ALog.e("entryName::" + entryName);
                        // An empty entry, or one whose first line is null, ends the scan, and
                        // channel is then set to "" below.
                        if (entry.getSize() > 0) {
                            BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                            String line = br.readLine();
                            if(line != null){
                                channel = line;
                                ALog.e(line);
                                return channel;
                            }
                            br.close();
                        }
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(channel == null || channel.length() <= 0){
                channel = "";
            }
            return channel;
        }
    }

    /**
     * Reads a manifest meta-data value by key; returns "" when the package has no metadata bundle
     * or no value for the key.
     */
    public static String getMainChannel(Context ctx,String keyName){
        String pkgName = ctx.getPackageName();
        PackageManager pm = ctx.getPackageManager();
        String chan="";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null){
                // get returns whatever type is stored; a numeric meta-data value of 100 becomes
                // the string "100" through toString.
                Object value =  metaData.get(keyName);
                if (value != null)
                    chan = value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Also "" when the package lookup throws NameNotFoundException, which is swallowed here.
        return chan;
    }





    /**
     * Appends ".txt" to fileName and reads the asset in one read sized by available(); on
     * IOException it returns a fixed error message instead of null, so callers always get a string
     * to parse.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        ALog.e("    readAssetsTxt  方法执行了=======");
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }


    public static void setConfig() {
        String result = readAssetsTxt(WMApp.application, "config");
        // Splits on \n only; the \r left by CRLF line endings is stripped from each value below.
        String[] split = result.split("\n");
        // Each line is tested for both keys by substring, so a later matching line overwrites an
        // earlier value.
        for (String temp : split) {
            ALog.e(temp + "\n");

            if (temp.contains("configPath")) {
                // The value is everything after the first =, so "configPath=a=b" yields "a=b"; a
                // line with no = has start -1 and keeps the whole line.
                int start = temp.indexOf("=");
                WMApp.WMHTTPURL = temp.substring(start + 1).replace("\n", "").replace("\r", "");
                ALog.e(WMApp.WMHTTPURL + "获取到的url地址");
            }

            if (temp.contains("platid")) {
                // For "platid=7\r", start is 6, substring gives "7\r" and removing \r leaves "7".
                int start = temp.indexOf("=");
                WMApp.PLAT = temp.substring(start + 1).replace("\n", "").replace("\r", "");
                ALog.e(WMApp.PLAT + "获取到的url地址");
            }


        }
    }


    public static void getClassNames() {
        ALog.e("    public static void getClassNames()  方法执行了=======");
        String result = readAssetsTxt(WMApp.application, "config");
        String[] split = result.split("\n");
        for (String temp : split) {
            if (temp.contains("className")) {
                int start = temp.indexOf("=");
                String strTemp = temp.substring(start + 1).replace("\n", "").replace("\r", "");
                // Spaces are removed before splitting on commas, so "className=a.B, c.D" gives the
                // list [a.B, c.D]; Arrays.asList returns a fixed-size list backed by the array.
                WMApp.WMPluginList = Arrays.asList(strTemp.replace(" ", "").split(","));
                ALog.e(strTemp + "获取到的类名");
            }
            if (temp.contains("ApplicationName")) {
                int start = temp.indexOf("=");
                String strTemp = temp.substring(start + 1).replace("\n", "").replace("\r", "");
                // Same parsing as className; a matching line replaces WMApp.ApplicationList
                // wholesale rather than adding to it.
                WMApp.ApplicationList = Arrays.asList(strTemp.replace(" ", "").split(","));
                ALog.e(strTemp + "获取到的类名");
            }


        }


    }
}
