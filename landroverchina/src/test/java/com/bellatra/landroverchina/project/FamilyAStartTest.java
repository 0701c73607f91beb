/*
 * Drives the app's start screens under Robolectric against one backend started for the whole
 * class, and checks activities, views, toasts, dialogs and the "project_config" shared
 * preferences. The helper codePage walks the launcher, the agreement and the phone entry up to the
 * code page, and both sign-up tests begin from it. The third test signs a user in first, then
 * launches and expects the home screen directly. Each step uses next with a timeout in
 * milliseconds to get the following screen, and the wrong-code test asserts that this yields null
 * when no screen follows.
 */
package com.bellatra.landroverchina.project;

import static com.bellatra.landroverchina.FamilyATestSupport.find;
import static com.bellatra.landroverchina.FamilyATestSupport.next;
import static com.bellatra.landroverchina.FamilyATestSupport.settle;
import static com.bellatra.landroverchina.FamilyATestSupport.tap;
import static com.bellatra.landroverchina.FamilyATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.bellatra.landroverchina.FamilyATestSupport;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.login.ActivityLogin;
import com.bellatra.landroverchina.login.ActivityLoginEditUser;
import com.bellatra.landroverchina.login.ActivityLoginRegistration;
import com.bellatra.landroverchina.login.ActivityLoginVerification;
import com.bellatra.landroverchina.login.ServeProtocalActivity;
import com.bellatra.landroverchina.main.ActivityMain;
import com.bellatra.landroverchina.mygarage.MyGarageActivity;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.FamilyA;

/**
 * Family A's start as a person goes through it: the launcher, sign-up by SMS code to the home
 * screen, a wrong code refused, and a signed-in user going straight home (offered the update when
 * his build is older than the server's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyAStartTest {

    /**
     * Number used for sign-up in codePage. The code the backend issued for it is read back with
     * FamilyA.lastCode, so the phone entry and the code lookup must use this same number.
     */
    static final String NEW_MOBILE = "13700000009";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once per class in @BeforeClass, so all three tests share one backend and whatever
        // state it keeps, such as the codes issued per number.
        FamilyATestSupport.startBackend();
    }

    @Test
    public void launcherSignsUpThroughTheLoginScreensToTheHomeScreen() {
        Activity verification = codePage();
        ((EditText) verification.findViewById(R.id.edit_code)).setText(FamilyA.lastCode(NEW_MOBILE));
        tap(verification, R.id.next_button);
        // Waits up to 10000 ms for the screen that verification starts; a correct code must lead
        // to the user-name page, not straight to home.
        Activity editUser = next(verification, 10000);
        assertTrue(editUser instanceof ActivityLoginEditUser);
        ((EditText) editUser.findViewById(R.id.user_name)).setText("李雷");
        tap(editUser, R.id.edit_saved_button);
        Activity home = next(editUser, 10000);
        assertTrue(home instanceof ActivityMain);
        // Sign-up writes account, token and name into "project_config". The token is only checked
        // for being non-empty, because its value comes from the backend.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("project_config", Context.MODE_PRIVATE);
        assertEquals(NEW_MOBILE, saved.getString("userAccount", ""));
        assertTrue(saved.getString("token", "").length() > 0);
        assertEquals("李雷", saved.getString("userName", ""));
        assertTrue(home.findViewById(R.id.garageLayout).isShown());
    }

    @Test
    public void aWrongCodeIsRefusedAndNobodyIsSignedIn() {
        Activity verification = codePage();
        ((EditText) verification.findViewById(R.id.edit_code)).setText("000000");
        tap(verification, R.id.next_button);
        // With a wrong code no new screen appears within 3000 ms, and the refusal is shown only as
        // a toast.
        assertNull(next(verification, 3000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // An empty token means no sign-in was stored after the refused code.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("project_config", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void aSignedInUserGoesStraightToTheHomeScreenWithHisCars() {
        FamilyATestSupport.signIn("13700000001");
        // Sets the installed build's versionName through the shadow package manager before the
        // launch, so the update dialog shown on the home screen can be asserted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0.0";
        Activity home = next(FamilyATestSupport.launch(), 10000);
        assertTrue(home instanceof ActivityMain);
        View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(update, "发现新版本，请更新").isShown());
        // Dismissing with 以后再说 lets home carry on loading. The wait then polls the static fields
        // ActivityMain.vehicles and ProjectConfig.userName until the user's two cars and name are
        // in.
        find(update, "以后再说").performClick();
        waitFor(() -> ActivityMain.vehicles.size() == 2 && "陈杰".equals(ProjectConfig.userName));
        tap(home, R.id.garageLayout);
        Activity garage = next(home, 5000);
        assertTrue(garage instanceof MyGarageActivity);
    }

    /** Launcher, the start animation, the agreement, the phone number: the code page. */
    static Activity codePage() {
        // Each next call waits for the screen that the previous one started: login, then
        // agreement, then registration, then code page.
        Activity login = next(FamilyATestSupport.launch(), 5000);
        assertTrue(login instanceof ActivityLogin);
        Activity protocol = next(login, 3000);
        assertTrue(protocol instanceof ServeProtocalActivity);
        tap(protocol, R.id.agree_button);
        Activity registration = next(protocol, 3000);
        assertTrue(registration instanceof ActivityLoginRegistration);
        ((EditText) registration.findViewById(R.id.edit_phone)).setText(NEW_MOBILE);
        tap(registration, R.id.next_button);
        Activity verification = next(registration, 10000);
        assertTrue(verification instanceof ActivityLoginVerification);
        // A 100 ms settle lets the code page finish its start before the caller types the code
        // into it.
        settle(100);
        return verification;
    }
}
