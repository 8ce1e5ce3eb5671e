// Stand-in for the beacon core's date helper (com.tencent.beacontdm.core.c.a_2): millis -> Date -> "yyyyMMdd".
package com.tencent.beacontdm.core.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a_2 {
    public static Date a(long millis) {
        return new Date(millis);
    }

    public static String b(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }
}
