// Stand-in for the beacon core's shared executor (com.tencent.beacontdm.core.a.b): one-off background tasks and
// repeating tasks kept by id (scheduling an id again replaces the earlier task).
package com.tencent.beacontdm.core.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class b {
    // Callers clear it while they schedule and set it afterwards; the stand-in does not read it.
    public static boolean a = true;
    private static b instance;
    private final ScheduledExecutorService pool = new ScheduledThreadPoolExecutor(2, r -> {
        Thread t = new Thread(r, "beacontdm-executor");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    public static synchronized b d() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void a(Runnable task) {
        pool.execute(task);
    }

    public synchronized void a(int id, Runnable task, long delayMs, long periodMs) {
        ScheduledFuture<?> old = tasks.put(id, pool.scheduleAtFixedRate(task, delayMs, periodMs, TimeUnit.MILLISECONDS));
        if (old != null) {
            old.cancel(false);
        }
    }
}
