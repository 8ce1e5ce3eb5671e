/*
 * Calls b.a(ctx) and its two-argument a method under Robolectric. It checks the returned strings,
 * the counts stored in the beacontdm_logid preferences, and the last event recorded on UserAction.
 * The state under test is static, so before every test setUp clears the instance field, restores
 * the two key prefixes and forgets UserAction's last event name.
 */
package com.tencent.beacontdm.stat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.beacontdm.core.info.a_2;
import com.tencent.beacontdm.event.UserAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = ctx.getSharedPreferences("beacontdm_logid", 0);

    /**
     * Writes a static field of b by reflection; value may be null.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field f = b.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        setStatic("instance", null);
        setStatic("realtimeUaTimesKey", "on_realtime_ua_times_");
        setStatic("normalUaTimesKey", "on_normal_ua_times_");
        UserAction.lastEventName = null;
    }

    @Test
    public void serialsCountApartSkipExclusionsAndSurviveNewInstance() throws Exception {
        b stat = b.a(ctx);
        // The expected values: the same name and flag give 1 then 2, another name and flag start
        // again at 1, and both rqd_ names shown give an empty string.
        assertEquals("1", stat.a("click", true));
        assertEquals("2", stat.a("click", true));
        assertEquals("1", stat.a("open", false));
        assertEquals("", stat.a("rqd_model", true));
        assertEquals("", stat.a("rqd_appresumed", false));

        // The expected keys are each prefix followed by a_2.g(ctx). The loop allows up to 10
        // seconds for the stored values 2 and 1 to appear after the calls return.
        String rtKey = "on_realtime_ua_times_" + a_2.g(ctx);
        String normalKey = "on_normal_ua_times_" + a_2.g(ctx);
        long end = System.currentTimeMillis() + 10000;
        while ((sp.getLong(rtKey, 0) != 2 || sp.getLong(normalKey, 0) != 1) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(2, sp.getLong(rtKey, 0));
        assertEquals(1, sp.getLong(normalKey, 0));

        setStatic("instance", null);
        // Asked again after instance is cleared, the expected 3 and 2 require counting to continue
        // from the stored totals rather than restart at 1.
        b again = b.a(ctx);
        assertEquals("3", again.a("click", true));
        assertEquals("2", again.a("open", false));
    }

    @Test
    public void newDayUploadsLastDayAndResets() throws Exception {
        String id = a_2.g(ctx);
        // Seeds an earlier day string and the counts 5 and 7 under the same keys the first test
        // waits on.
        sp.edit().putString("on_ua_date", "20200101")
                .putLong("on_realtime_ua_times_" + id, 5).putLong("on_normal_ua_times_" + id, 7).commit();

        assertEquals("1", b.a(ctx).a("open", false));

        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds for any event on UserAction; its parameters must then hold the
        // seeded day and both counts as strings.
        while (UserAction.lastEventName == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("rqd_logidtrace", UserAction.lastEventName);
        assertEquals("20200101", UserAction.lastParams.get("A145"));
        assertEquals("5", UserAction.lastParams.get("A146"));
        assertEquals("7", UserAction.lastParams.get("A147"));

        // Uses the same yyyyMMdd pattern and US locale as the seeded value, so an exact string
        // comparison works.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        end = System.currentTimeMillis() + 10000;
        while (!today.equals(sp.getString("on_ua_date", "")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(today, sp.getString("on_ua_date", ""));
    }
}
