/*
 * Robolectric tests that walk through the app's start as a person would: the launcher intent, the
 * terms dialog, the guide and ad countdown, SMS login and the home tabs. launchToLogin and logIn
 * form a chain in which each step waits for the intent its screen starts and passes it to start.
 * start builds that activity, settles it and prints it. waitForStart polls the shadow's started
 * intents until a deadline and returns null when a screen never moves on, which logIn uses to
 * report a refused code. show prints each screen's shown texts, and with -Dstart.out it also
 * writes numbered PNGs, drawn with native graphics. collectTexts, waitForStart and start are
 * static, so other test classes can reuse them.
 */
package com.capgemini.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.TermDialog;
import com.bellatra.lrapp.utils.SPUtils;
import com.capgemini.app.TestBackend;
import com.capgemini.app.ui.fragment.HomeActivityFragment;
import com.capgemini.app.ui.fragment.LoveCarFragment;
import com.capgemini.app.ui.fragment.MarketFragment;
import com.capgemini.app.ui.fragment.MyFragment;
import com.mobiyun.jpush.myjpush.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The app's start as a person goes through it, from the launcher intent to the home screen.
 * Each screen is printed with its texts; with -Dstart.out=DIR a PNG of it is saved there too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {

    /**
     * The account logIn types; Backend.lastCode is read for this number.
     */
    static final String MOBILE = "13800000001";
    /**
     * Counts the PNGs saved in this JVM, so file names keep one running order across tests: 01, 02
     * and so on.
     */
    static int shot;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void launcherGoesThroughTermsAndSmsLoginToTheHomeTabs() {
        Activity login = launchToLogin();
        // Passing null makes logIn type the code the backend actually sent.
        Activity home = logIn(login, null);
        assertTrue(home instanceof HomePageActivity);
        // The boot ad names version code 413, newer than this build's: home asks to update.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && CommunityJobsTest.withText(d.getWindow().getDecorView(), "去更新") != null));
        // A logged-in user with an access token shows that login went through.
        assertNotNull(JLRApplication.getInstance().getLoginUser().getAccessToken());
        // The boot ad address was stored in preferences during the start.
        assertTrue(((String) SPUtils.get(home, "url_Ad", "")).endsWith("/files/boot-ad-1.png"));
        FragmentActivity homePage = (FragmentActivity) home;
        // LoveCarFragment being attached is taken as the sign that the tab fragments are in place.
        waitFor(() -> fragment(homePage, LoveCarFragment.class) != null);
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment f : homePage.getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass());
        }
        assertTrue(tabs.toString(), tabs.contains(LoveCarFragment.class) && tabs.contains(HomeActivityFragment.class)
                && tabs.contains(MarketFragment.class) && tabs.contains(MyFragment.class));
        ViewGroup tabLayout = homePage.findViewById(R.id.tablayout);
        for (int i = 0; i < 4; i++) {
            final int tab = i;
            // The tab views are the children of the TabLayout's first child, its tab strip; the
            // four taps match the four fragments checked above.
            click(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab));
            settle(1500);
            show(homePage, "tab " + tab);
        }
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheLoginScreenStays() {
        Activity login = launchToLogin();
        // logIn returns null when no screen is started within its shorter three-second wait for a
        // wrong code.
        assertNull(logIn(login, "000000"));
        assertTrue(login.findViewById(R.id.et_code).isShown());
        // A refused code leaves no login user.
        assertNull(JLRApplication.getInstance().getLoginUser());
    }

    @Test
    public void aTermsUpdateSkippedOnceFromItsPushGoesOnToTheLoginScreen() {
        JLRApplication app = (JLRApplication) RuntimeEnvironment.getApplication();
        // Terms 1.0 were agreed; the server now has 1.1, and the terms push set nextShow to 2.
        SPUtils.put(app, "termsVersion", "1.0");
        PreferenceUtils.putInt(app, "nextShow", 2);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The ad countdown can take a while, so this waits up to 15 seconds for the next screen.
        Intent next = waitForStart(welcome, 15000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGuidesLastPageKeepsItsButtonWhenTheScreenTurns() {
        JLRApplication app = (JLRApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TermDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        settle(500);
        ((ViewPager) welcome.get().findViewById(R.id.vp_guide)).setCurrentItem(3);
        settle(100);
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // button must still be found afterwards.
        welcome.recreate();
        settle(500);
        assertNotNull(CommunityJobsTest.withText(welcome.get().findViewById(R.id.vp_guide), "go home"));
    }

    /** Launcher intent, terms dialog agreed, guide and ad countdown, then the login screen. */
    static Activity launchToLogin() {
        JLRApplication app = (JLRApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The terms dialog is shown asynchronously, so the test waits for it to be the latest
        // dialog and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TermDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog terms = ShadowDialog.getLatestDialog();
        show(terms.getWindow().getDecorView(), "WelcomeActivity: terms dialog");
        click(terms.findViewById(R.id.submit));
        settle(500);
        ViewPager guide = welcome.findViewById(R.id.vp_guide);
        guide.setCurrentItem(3);
        settle(100);
        // The last guide page must carry its button before the ad countdown moves on.
        assertNotNull(CommunityJobsTest.withText(guide, "go home"));
        show(welcome, "guide and ad");
        // The 15-second wait covers the ad countdown that comes before the login screen.
        Intent next = waitForStart(welcome, 15000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** Types the mobile, asks for a code, types it (or the given wrong one) and logs in. */
    static Activity logIn(Activity login, String wrongCode) {
        ((EditText) login.findViewById(R.id.et_tel)).setText(MOBILE);
        // The backend has two login terms: their two rows are shown, the third is not.
        waitFor(() -> login.findViewById(R.id.cb_home2).isShown());
        // Each tap's check runs off the main thread; a person's pause lets it land before the next tap.
        click(login.findViewById(R.id.cb_home));
        // The pause lets the first box's check finish before the second tap.
        settle(500);
        click(login.findViewById(R.id.cb_home2));
        // The code before the request is kept, so the wait below does not accept a code left over
        // from an earlier test.
        String earlier = Backend.lastCode(MOBILE);
        waitFor(() -> login.findViewById(R.id.btn_get_code).isEnabled());
        click(login.findViewById(R.id.btn_get_code));
        // The code counts only once the backend holds a new one for this mobile.
        waitFor(() -> Backend.lastCode(MOBILE) != null && !Backend.lastCode(MOBILE).equals(earlier));
        ((EditText) login.findViewById(R.id.et_code)).setText(wrongCode != null ? wrongCode : Backend.lastCode(MOBILE));
        show(login, "code typed");
        waitFor(() -> login.findViewById(R.id.btn_next).isEnabled());
        click(login.findViewById(R.id.btn_next));
        // A wrong code is expected to start nothing, so a shorter wait keeps the refusal test
        // quick.
        Intent next = waitForStart(login, wrongCode != null ? 3000 : 15000);
        if (next == null) {
            // The login screen is printed in its refused state, which makes the failure visible in
            // the output.
            show(login, "after login");
            return null;
        }
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Two seconds of settling let the screen's first loads land before it is printed.
            settle(2000);
            show(activity, "");
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent waitForStart(Activity from, long millis) {
        // The deadline uses the wall clock, and each failed poll settles for 100 ms before trying
        // again.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity removes what it returns, so an intent without a component is
            // dropped and polling goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            settle(100);
        }
        return null;
    }

    /**
     * Returns the first attached fragment of the given type, or null if none is attached.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static void show(Activity activity, String note) {
        // The label is the activity's simple name, followed by ": note" only when note is not
        // empty, for example "LoginActivity: code typed".
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + (note.isEmpty() ? "" : ": " + note));
    }

    /** Prints the screen's shown texts and, with -Dstart.out, saves a PNG of it. */
    static void show(View root, String name) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + "\n   " + String.join(" | ", texts));
        String out = System.getProperty("start.out");
        // No PNG is written without the property or for a view that has not been laid out, since a
        // zero-sized bitmap cannot be created.
        if (out == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(out);
        dir.mkdirs();
        // Each run of characters other than ASCII letters and digits becomes "_", so the third
        // shot "LoginActivity: code typed" is saved as "03-LoginActivity_code_typed.png".
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any of its ancestors is hidden, so a hidden subtree
        // is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so that each text stays on one printed line; empty texts
            // are left out.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
