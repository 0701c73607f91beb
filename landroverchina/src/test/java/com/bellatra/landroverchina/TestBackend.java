package com.bellatra.landroverchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.Constants;
import com.bellatra.landroverchina.login.LoginActivity;
import com.bellatra.landroverchina.login.StartViewActivity;
import com.bellatra.landroverchina.login.WelComActivity;
import com.bellatra.landroverchina.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import backend.Backend;

/**
 * The stand-in backend of the older app's tests (lr.base.url points at it), the screens a test
 * opens, and a person's taps, typing and drags on them.
 */
public class TestBackend {

    private static Backend backend;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static int shot;

    /** A backend with fresh seed data, on the port of the one before. */
    public static synchronized void start() throws Exception {
        int port = backend == null ? 0 : backend.getPort();
        if (backend != null) backend.stop();
        backend = new Backend();
        backend.start(port);
        System.setProperty("lr.base.url", "http://127.0.0.1:" + backend.getPort() + "/");
        // The app keeps the external storage it first saw in static paths (Constants), as a phone has
        // one; each test's own is that one, so that the screens' files and FileProvider uris agree.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.ACTION_S_A_PIC_PATH).getParentFile().getParentFile().toPath());
    }

    /** Opens the screen of the intent as the system would, and prints it. */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Frames come only as the clock moves on (settle): the home page restarts its dot
            // animations as they end, which frames drawn at once, clock and all, never stop doing.
            ShadowChoreographer.setPaused(true);
            // The device's storage stays the one the app found at its first start (ActionCallback keeps
            // that folder in a constant; the FileProvider maps it), not a new one per test.
            ShadowEnvironment.setExternalStorageDirectory(new File(ActionCallback.cacheDir).getParentFile().getParentFile().toPath());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            settle(1500);
            show(controller.get(), "");
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity starts next (within 15 s), opened; it must be of that class. */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = waitForStart(from, 15000);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    public static Intent waitForStart(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            settle(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The screen destroyed and made anew from its saved state, as after a rotation; the new one. */
    public static Activity recreate(Activity activity) {
        Bundle state = new Bundle();
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) controller.pause().stop().saveInstanceState(state).destroy();
        }
        ActivityController<? extends Activity> again = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        opened.add(again);
        settle(1500);
        return again.get();
    }

    /** The launcher intent opens the splash, which goes on to the introduction; paged through, it opens sign-in. */
    public static Activity toLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean launcher = false;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
            launcher |= info.activityInfo.name.equals(StartViewActivity.class.getName());
        }
        assertTrue(launcher);
        Activity splash = open(launch.setClassName(app, StartViewActivity.class.getName()));
        Activity intro = next(splash, WelComActivity.class);
        ViewPager pages = find(intro.findViewById(R.id.convent), ViewPager.class);
        for (int page = 0; page < 2; page++) {
            // Where a swipe ends (Robolectric draws no frames, so a fling would not finish its scroll).
            pages.setCurrentItem(pages.getCurrentItem() + 1, false);
            settle(300);
            show(intro, "page " + (page + 2));
        }
        return next(intro, LoginActivity.class);
    }

    /** Signed in as 13900000001 on the home screen, the first start's hint closed. */
    public static MainActivity home() {
        MainActivity main = (MainActivity) signIn(toLogin(), "13900000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        click(hint.getContentView().findViewById(R.id.button1));
        click(hint.getContentView().findViewById(R.id.button2));
        return main;
    }

    /** Types the phone and password and signs in; the screen that opens, or null when none does. */
    public static Activity signIn(Activity login, String phone, String password) {
        type(login.findViewById(R.id.email), phone);
        type(login.findViewById(R.id.password), password);
        click(login.findViewById(R.id.email_sign_in_button));
        Intent next = waitForStart(login, 3000);
        if (next == null) {
            show(login, "after sign-in");
            return null;
        }
        return open(next);
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public static String shownTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.isShown() && view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Destroys the screens opened, last first (the home page's fragments are kept in static fields). */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        settle(100);
    }

    /** A tap as a person makes it: only on a view that is shown, enabled and has a size. */
    public static void click(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        settle(300);
    }

    /** A tap on a row of the list, shown and with a size. */
    public static void clickRow(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not shown", row != null && row.isShown() && row.getHeight() > 0);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(300);
    }

    public static void type(View field, String text) {
        assertTrue(field.isShown() && field.isEnabled());
        ((TextView) field).setText(text);
    }

    /** A finger put down on the view, moved in steps to (toX, y) of the window, and lifted. */
    public static void drag(View view, float toX) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, toX, y, 0));
        settle(500);
    }

    /** Lets replies and timers reach the main thread for about that long; its clock moves on with it. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    public static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(50);
        }
    }

    public static void show(Activity activity, String note) {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + (note.isEmpty() ? "" : ": " + note));
    }

    /** Prints the texts shown and, with -Dstart.out=DIR, saves a PNG of the view there. */
    public static void show(View root, String name) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + "\n   " + String.join(" | ", texts));
        String out = System.getProperty("start.out");
        if (out == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(out);
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
