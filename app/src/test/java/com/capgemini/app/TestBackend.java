package com.capgemini.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.login.model.LoginModel;
import com.bellatra.lrapp.utils.ClickUtil;
import com.capgemini.app.bean.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;

/**
 * The stand-in backend of the test run (the app's base-URL setting points at it), and the waits
 * that let its replies reach the main thread.
 */
public class TestBackend {

    private static Backend backend;

    /** A backend with fresh seed data for each test class, on the port the app was first pointed at. */
    public static synchronized void start() throws Exception {
        int port = 0;
        if (backend == null) {
            // On a device Retrofit hands Call callbacks to the main thread; it tells a device by the VM name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, TestBackend.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
        } else {
            port = backend.getPort();
            backend.stop();
            // ButterKnife re-enables clicks from the main looper after each click; a test that
            // ended right after a click would leave them off for the next class.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        }
        backend = new Backend();
        backend.start(port);
        System.setProperty("app.base.url", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    /** The running stand-in, for a test that takes the network away for a while. */
    public static Backend running() {
        return backend;
    }

    /** Logs the mobile in through the app's own login model, as LoginActivity does, and keeps the user. */
    public static User logIn(String mobile) {
        // The app's double-click guard keeps the last click in a static field; each test's clock
        // starts again, so a click from an earlier test would count as a double click. No view has
        // this id (views without one, such as list rows, have -1).
        // Screens of earlier tests stay registered on the app's event bus, so each login starts a new bus.
        try {
            Field lastClick = ClickUtil.class.getDeclaredField("lastClickId");
            lastClick.setAccessible(true);
            lastClick.setInt(null, Integer.MIN_VALUE);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LoginModel model = new LoginModel();
        model.abc(mobile).blockingFirst();
        User user = model.login(mobile, Backend.lastCode(mobile), "").blockingFirst().getObj();
        JLRApplication.getInstance().setUser(user);
        return user;
    }

    /**
     * Clicks as a person does, one frame apart (ButterKnife drops a second click in the same frame);
     * a person can't tap a view that is disabled, not shown or has no size.
     */
    public static void click(View view) {
        assertTappable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted at x, y of the view (for views that read touches, not clicks). */
    public static void touch(View view, float x, float y) {
        assertTappable(view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertTappable(View view) {
        assertTrue("disabled: " + view, view.isEnabled());
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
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
