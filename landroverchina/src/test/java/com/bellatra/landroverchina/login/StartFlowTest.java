/*
 * Walks through the app's start in Robolectric against the test backend, which starts once for the
 * whole class and has its screens closed after each test. The home test reads the title and lists
 * of three pages. It switches pages by dragging the fab to a horizontal position: 0 for the
 * car-owner page, the window's width for explore. The splash test lowers the installed version
 * name and expects a dialog that keeps anything from starting. The sign-in and registration tests
 * hand each screen and the class expected next to next(), chaining the login, register, SMS code,
 * password and invitation screens.
 */
package com.bellatra.landroverchina.login;

import static com.bellatra.landroverchina.TestBackend.click;
import static com.bellatra.landroverchina.TestBackend.drag;
import static com.bellatra.landroverchina.TestBackend.home;
import static com.bellatra.landroverchina.TestBackend.next;
import static com.bellatra.landroverchina.TestBackend.open;
import static com.bellatra.landroverchina.TestBackend.settle;
import static com.bellatra.landroverchina.TestBackend.show;
import static com.bellatra.landroverchina.TestBackend.shownTexts;
import static com.bellatra.landroverchina.TestBackend.signIn;
import static com.bellatra.landroverchina.TestBackend.toLogin;
import static com.bellatra.landroverchina.TestBackend.type;
import static com.bellatra.landroverchina.TestBackend.waitFor;
import static com.bellatra.landroverchina.TestBackend.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.TestBackend;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.main.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * Family B's start as a person goes through it: the launcher's splash, the introduction, sign-in
 * or registration, and the home screen's three pages. Each screen is printed; with
 * -Dstart.out=DIR a PNG of it is saved there too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {

    /**
     * Runs once per class, so every test here shares one backend and whatever earlier tests
     * changed in it; HomeJobsTest and PersonalCentreJobsTest start it before each test instead.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        TestBackend.closeAll();
    }

    @Test
    public void launcherSignsInToTheHomeScreenAndItsThreePages() {
        MainActivity main = home();
        // getLatestPopupWindow must return a window here, since a null would throw, and that
        // window must be closed once the home screen is up.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        TextView title = main.findViewById(R.id.title);
        assertEquals("你好，李明女士", title.getText().toString());
        // The item list is set some time after the screen appears, so it is polled before its
        // length is read; the seed data gives two entries.
        waitFor(() -> CustomApplication.getItemList() != null);
        assertEquals(2, CustomApplication.getItemList().length());
        show(main, "welcome page");
        // A tap on the banner: the finger put down on it and lifted in place.
        drag(main.findViewById(R.id.convent), main.getWindow().getDecorView().getWidth() / 2f);
        next(main, ActivityDetailActivity.class);

        View fab = main.findViewById(R.id.fab);
        // Dragging the fab to x 0 switches to the car-owner page and its title; dragging it to the
        // full window width, further down, switches to explore.
        drag(fab, 0);
        assertEquals("车主服务", title.getText().toString());
        // Gives the page 1500 ms to load before the plate is read; the card list is then polled
        // until both cards are laid out.
        settle(1500);
        assertEquals("沪A12345", ((TextView) main.findViewById(R.id.carname)).getText().toString());
        ListView cards = main.findViewById(R.id.ObservableScrollViewcc).findViewById(R.id.list_item);
        waitFor(() -> cards.getChildCount() == 2);
        show(main, "car owner page");

        click(main.findViewById(R.id.project_id));
        drag(fab, main.getWindow().getDecorView().getWidth());
        assertEquals("探索", title.getText().toString());
        settle(1500);
        show(main, "explore page");
        // shownTexts puts a '|' after each shown text, so an explore row reads as its title, 30
        // followers and 8 comments, the same counts the detail screen reports.
        assertTrue(shownTexts(main.findViewById(R.id.list_item)).contains("|越野体验营|30|8|"));
    }

    @Test
    public void anInstalledVersionOfAnOlderMinorIsHeldAtTheSplashByTheForcedUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the four permissions before the splash opens, so the test does not depend on any
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The server names 2.0.1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.5";
        // Opens the splash the way the launcher does, with an ACTION_MAIN intent naming
        // StartViewActivity.
        Activity splash = open(new Intent(Intent.ACTION_MAIN).setClassName(app, StartViewActivity.class.getName()));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("系统提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A null from waitForStart means nothing was started from the splash within 3000 ms, so
        // the dialog keeps the user there.
        assertNull(waitForStart(splash, 3000));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheSignInScreenStays() {
        Activity login = toLogin();
        // signIn returns null when no next screen opens; the refusal shows as a dialog on the
        // sign-in screen instead, and no user may be stored.
        assertNull(signIn(login, "13900000001", "654321"));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        assertEquals("密码错误", shadowOf(refused).getMessage().toString());
        assertNull(CustomApplication.getCurUser());
    }

    @Test
    public void aNewNumberRegistersWithSmsCodePasswordAndInvitationToTheHomeScreen() {
        // A number missing from the seed data, so it can register; the signed-in tests use
        // 13900000001.
        String phone = "13900000009";
        Activity login = toLogin();
        click(login.findViewById(R.id.register));
        Activity register = next(login, RegisterActivity.class);
        type(register.findViewById(R.id.editText_number), phone);
        click(register.findViewById(R.id.btn_test));
        Activity sms = next(register, SmsActivity.class);
        // Backend.lastCode reads the code the backend made for this number, which is what the user
        // would type from the SMS.
        type(sms.findViewById(R.id.editText_number), Backend.lastCode(phone));
        click(sms.findViewById(R.id.btn_test));
        Activity password = next(sms, SetPasswordActivity.class);
        type(password.findViewById(R.id.editText_number), "abc12345");
        type(password.findViewById(R.id.editText_number1), "abc12345");
        click(password.findViewById(R.id.btn_test));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("注册成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the success dialog moves on to the invitation screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Activity invite = next(password, YaoQingActivity.class);
        type(invite.findViewById(R.id.editText_number), "520002");
        click(invite.findViewById(R.id.btn_ok));
        Activity main = next(invite, MainActivity.class);
        assertEquals(phone, CustomApplication.getCurUser().optString("login_phone"));
        // invited_by is set some time after the invite is sent, so it is polled until the code
        // 520002 shows as 1002.
        waitFor(() -> CustomApplication.getCurUser().optInt("invited_by") == 1002);
        assertTrue(main.findViewById(R.id.fab).isShown());
    }
}
