/*
 * Hands out per-day sequence numbers for events, with one counter for real-time events and one for
 * all others, and keeps them in SharedPreferences. Each call to a runs initLogId, loadSerials and
 * checkDateChanged in that order under the instance lock. The log id must be appended to the
 * preference keys before loadSerials reads them, and the stored date must be loaded before the day
 * check compares it. When the day changes, the old counters go to uploadLastDaySerial and both are
 * zeroed. persistTask writes the date and counters back, but only when they differ from what it
 * last wrote.
 */
package com.tencent.beacontdm.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.beacontdm.core.c.i;
import com.tencent.beacontdm.event.UserAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class b {
    /**
     * Created once by a(Context), which is synchronized on the class.
     */
    private static volatile b instance = null;
    /**
     * Static prefixes; initLogId appends the log id once, so the stored keys become prefix plus
     * log id.
     */
    private static String realtimeUaTimesKey = "on_realtime_ua_times_";
    private static String normalUaTimesKey = "on_normal_ua_times_";
    private final Context appContext;
    /**
     * The day string the current counters belong to; checkDateChanged compares it with the current
     * one.
     */
    private String date;
    /**
     * Events listed here get an empty serial and advance neither counter; loadSerials fills it
     * with two names.
     */
    private List<String> excludedEvents;
    /**
     * Ensures the load-or-reset in loadSerials happens only once per instance.
     */
    private final AtomicBoolean initialized;
    private final AtomicBoolean logIdReady;
    private AtomicLong normalSerial;
    /**
     * Read once in the constructor; when true, loadSerials zeroes the counters instead of reading
     * stored ones.
     */
    private boolean newSdkVersion;
    private final Runnable persistTask;
    private AtomicLong realtimeSerial;
    private SharedPreferences prefs;
    private String logId;
    private String specifiedEventName;

    /**
     * Returns the next serial for eventName as a decimal string, or "" for excluded events. For
     * example, if a stored normal count of 41 is loaded on the same day, a("x", false) returns
     * "42". After a reset the first serial is "1", because the counter is zeroed and addAndGet(1)
     * runs first. Incrementing here does not write anything; persistTask picks up the change when
     * it runs.
     */
    public final synchronized String a(String eventName, boolean isRealTime) {
        String serial;
        initLogId();
        loadSerials();
        checkDateChanged();
        if (this.excludedEvents.contains(eventName)) {
            serial = "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (isRealTime) {
                sb.append(this.realtimeSerial.addAndGet(1));
            } else {
                sb.append(this.normalSerial.addAndGet(1));
            }
            com.tencent.beacontdm.core.c.c.b("[stat] get event sn for [%s] : %s.", eventName, sb.toString());
            serial = sb.toString();
        }
        return serial;
    }

    private synchronized void loadSerials() {
        if (!this.initialized.get()) {
            this.excludedEvents.add("rqd_model");
            this.excludedEvents.add("rqd_appresumed");
            // Stored values are not read on this path: the counters start at 0, the date becomes
            // the current day, and specifiedEventName is left unset.
            if (newSdkVersion) {
                com.tencent.beacontdm.core.c.c.b("[stat] All serial num of the new SDK version will be reset!");
                resetSerials();
                this.initialized.set(true);
                return;
            }
            specifiedEventName = ModuleImpl.getInstance(this.appContext).specifiedSerialEventName;
            SharedPreferences prefs = getPrefs(this.appContext);
            // A missing date loads as "", which checkDateChanged treats as a day change unless the
            // current day string is also empty.
            this.date = prefs.getString("on_ua_date", "");
            this.realtimeSerial.set(prefs.getLong(realtimeUaTimesKey, 0));
            this.normalSerial.set(prefs.getLong(normalUaTimesKey, 0));
            com.tencent.beacontdm.core.c.c.b("[stat] load serial from sp, date: %s ,realtimeesn: %d, normalesn: %d", this.date, this.realtimeSerial.get(), this.normalSerial.get());
            scheduleSave();
            this.initialized.set(true);
        }
    }

    // On a new day, report the previous day's serials and start counting again.
    private synchronized void checkDateChanged() {
        // Any mismatch counts as a new day, including a clock moved backwards; the current-day
        // expression is the same one that resetSerials stores.
        if (!com.tencent.beacontdm.core.c.a_2.b(com.tencent.beacontdm.core.c.a_2.a(com.tencent.beacontdm.core.info.b.a(this.appContext).i())).equals(this.date)) {
            // The upload must come before resetSerials, since the old values are passed as
            // primitives read here.
            uploadLastDaySerial(this.date, this.realtimeSerial.get(), this.normalSerial.get());
            resetSerials();
        }
    }

    /**
     * Not synchronized itself, but its only callers here are synchronized methods, so it runs
     * under the instance lock.
     */
    private void resetSerials() {
        this.realtimeSerial.set(0);
        this.normalSerial.set(0);
        this.date = com.tencent.beacontdm.core.c.a_2.b(com.tencent.beacontdm.core.c.a_2.a(com.tencent.beacontdm.core.info.b.a(this.appContext).i()));
        scheduleSave();
    }

    /**
     * The date and both counts are captured as finals at call time, so the reset that follows does
     * not change what the runnable sends under keys A145 to A147.
     */
    private synchronized void uploadLastDaySerial(final String date, final long realtimeSerial, final long normalSerial) {
        com.tencent.beacontdm.core.a.b.d().a(new Runnable() {
            @Override
            public final void run() {
                Map hashMap = new HashMap();
                hashMap.put("A145", date);
                hashMap.put("A146", String.valueOf(realtimeSerial));
                hashMap.put("A147", String.valueOf(normalSerial));
                boolean onUserAction = UserAction.onUserAction("rqd_logidtrace", true, 0, 0, hashMap, true);
                com.tencent.beacontdm.core.c.c.b("[stat] upload last day logid Date: %s, realtimeesn: %d, normalesn: %d, upload success: %s", date, realtimeSerial, normalSerial, onUserAction);
            }
        });
    }

    /**
     * Hands persistTask to core.a.b.d() with 113, 0 and 500, clearing the static flag a for the
     * duration of the call and setting it back to true afterwards.
     */
    private synchronized void scheduleSave() {
        com.tencent.beacontdm.core.a.b.a = false;
        com.tencent.beacontdm.core.a.b.d().a(113, this.persistTask, 0, 500);
        com.tencent.beacontdm.core.a.b.a = true;
    }

    // Appends the log id to the preference keys once.
    private synchronized void initLogId() {
        if (!this.logIdReady.get()) {
            if (i.a(this.logId)) {
                this.logId = com.tencent.beacontdm.core.info.a_2.g(this.appContext);
            }
            // The contains checks keep the log id from being appended a second time to the static
            // keys.
            if (!realtimeUaTimesKey.contains(this.logId)) {
                realtimeUaTimesKey = realtimeUaTimesKey.concat(this.logId);
            }
            if (!normalUaTimesKey.contains(this.logId)) {
                normalUaTimesKey = normalUaTimesKey.concat(this.logId);
            }
            this.logIdReady.set(true);
        }
    }

    private SharedPreferences getPrefs(Context context) {
        // Opened once and cached, private to the app.
        if (prefs == null) {
            prefs = context.getSharedPreferences("beacontdm_logid", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Only the first caller's Context is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context);
        }
        return instance;
    }

    private b(Context context) {
        this.initialized = new AtomicBoolean(false);
        this.logIdReady = new AtomicBoolean(false);
        this.normalSerial = new AtomicLong(0);
        this.realtimeSerial = new AtomicLong(0);
        this.excludedEvents = new ArrayList();
        // Writes the serials to preferences only when they changed since the last write.
        this.persistTask = new Runnable() {
            // Last values written, starting at 0, so a first run with both counters still at 0
            // writes nothing.
            private volatile long lastRealtimeSerial;
            private volatile long lastNormalSerial;

            {
                this.lastRealtimeSerial = 0;
                this.lastNormalSerial = 0;
            }

            @Override
            public final void run() {
                // Locks the outer instance, the same monitor as the synchronized methods, so the
                // date and both counters are read as one consistent set.
                synchronized (b.this) {
                    long realtime = b.this.realtimeSerial.get();
                    long normal = b.this.normalSerial.get();
                    if (this.lastRealtimeSerial != realtime || this.lastNormalSerial != normal) {
                        this.lastRealtimeSerial = realtime;
                        this.lastNormalSerial = normal;
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        b.this.getPrefs(b.this.appContext).edit().putString("on_ua_date", b.this.date).putLong(b.realtimeUaTimesKey, this.lastRealtimeSerial).putLong(b.normalUaTimesKey, this.lastNormalSerial).apply();
                        com.tencent.beacontdm.core.c.c.b("[stat] write serial to sp, date: %s ,realtime: %d, normalesn: %d", b.this.date, this.lastRealtimeSerial, this.lastNormalSerial);
                    }
                }
            }
        };
        this.appContext = context;
        this.newSdkVersion = com.tencent.beacontdm.core.info.b.a(context).l();
    }
}
