package com.bellatra.landroverchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.SendCheckLoginResult;
import com.bellatra.landroverchina.project.ActivityProject;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.FamilyA;

/**
 * Family A under test: the stand-in backend in-process (fresh seed data per test class, on the
 * port lr.base.url first named), the A launcher, screens started from the intents the app sends,
 * and each screen printed (with -Dstart.out=DIR also saved there as a PNG).
 */
public class FamilyATestSupport extends TestBackend {

    public static synchronized void startBackend() throws Exception {
        start();
        ProjectConfig.loadRequestUrl(null);
    }

    /** The launcher intent of family A's launcher (the manifest has B's too) starts ActivityProject. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent launcher = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(ActivityProject.class.getName())) {
                launcher = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        assertTrue("ActivityProject is a launcher", launcher != null);
        return Robolectric.buildActivity(ActivityProject.class, launcher).setup().get();
    }

    /** Signs the mobile in on the server and keeps it as the signed-in user, as the code page does. */
    public static void signIn(String mobile) {
        ServerRequest.post("sms/send", SendCheckLoginResult.class, "mobile", mobile);
        SendCheckLoginResult login = ServerRequest.post("login", SendCheckLoginResult.class, "mobile", mobile,
                "code", FamilyA.lastCode(mobile));
        ProjectConfig.userId = login.getJid();
        ProjectConfig.userToken = login.getToken();
        ProjectConfig.userAccount = mobile;
        ProjectConfig.mobile = mobile;
        ProjectConfig.saveUserInfo(RuntimeEnvironment.getApplication(), null);
    }

    /** The next screen the activity starts within the time, started and shown; null when none. */
    public static Activity next(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return start(intent);
            }
            settle(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(1500);
            show(activity, "");
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view as a person does: it must be shown, enabled and have a size. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("tappable " + activity.getResources().getResourceEntryName(id),
                view.isShown() && view.isEnabled() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        settle(200);
    }

    /** The shown view whose text or hint is the given one. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view under root (a screen's or a dialog's) whose text or hint is the given one. */
    public static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        findText(root, text, found);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    /** Taps the shown list row that holds the view, as a person taps an item of the list. */
    public static void tapItem(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        assertTrue("tappable row", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(200);
    }

    private static void findText(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** A signed-in user's home screen, reached through the launcher. */
    public static Activity home(String mobile) {
        signIn(mobile);
        Activity home = next(launch(), 10000);
        assertTrue(home.getClass().getSimpleName(), home.getClass().getSimpleName().equals("ActivityMain"));
        return home;
    }

    /**
     * The push service's message broadcast, delivered as the system does to the receivers the
     * manifest declares for it.
     */
    public static void push(String message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        deliver(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message));
    }

    /** The broadcast, delivered as the system does to the receiver the manifest declares for it. */
    public static void deliver(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        for (ResolveInfo info : receivers) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        settle(200);
    }
}
