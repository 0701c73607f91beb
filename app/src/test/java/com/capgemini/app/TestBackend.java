package com.capgemini.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.Supplier;

import backend.Backend;

/**
 * One stand-in backend for the whole test run (the app's base-URL setting points at it), and the
 * waits that let its replies reach the main thread.
 */
public class TestBackend {

    private static Backend backend;

    public static synchronized void start() throws Exception {
        if (backend == null) {
            backend = new Backend();
            backend.start(0);
            System.setProperty("app.base.url", "http://127.0.0.1:" + backend.getPort() + "/");
        }
    }

    /**
     * Lets network replies and timers reach the main thread for about the given time; the main
     * looper's clock moves on with it.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(50);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
