package com.cyrorel.mx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

/**
 * Runs the stubs/ backend in-process on a free loopback port and points MxApi at it; waits for
 * replies by idling the main looper.
 */
public class TestSupport {
    static BackendServer backend;

    public static BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("mx.api", "http://127.0.0.1:" + backend.port() + "/");
        }
        return backend;
    }

    /**
     * Idles the main looper until the condition holds, for at most five seconds.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(20);
        }
        return false;
    }
}
