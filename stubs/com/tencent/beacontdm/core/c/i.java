// Stand-in for the beacon core's string helper (com.tencent.beacontdm.core.c.i): empty check.
package com.tencent.beacontdm.core.c;

public class i {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
