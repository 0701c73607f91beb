/*
 * Runs Family A's home jobs through FamilyATestSupport. home(phone) gives a signed-in home screen,
 * tap and find reach views by id or by text, next(screen, ms) returns the activity started from a
 * screen within that time, and push hands a JSON message to the receiver. Each test reads a
 * finished screen's result code and intent and passes them to its opener with receiveResult. The
 * backend starts once for the class, so the three tests share its data.
 */
package com.bellatra.landroverchina.main;

import static com.bellatra.landroverchina.FamilyATestSupport.find;
import static com.bellatra.landroverchina.FamilyATestSupport.home;
import static com.bellatra.landroverchina.FamilyATestSupport.next;
import static com.bellatra.landroverchina.FamilyATestSupport.push;
import static com.bellatra.landroverchina.FamilyATestSupport.settle;
import static com.bellatra.landroverchina.FamilyATestSupport.start;
import static com.bellatra.landroverchina.FamilyATestSupport.tap;
import static com.bellatra.landroverchina.FamilyATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.FamilyATestSupport;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.aboutme.AboutmeActivity;
import com.bellatra.landroverchina.aboutme.EditAboutmeActivity;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.login.ActivityLogin;
import com.bellatra.landroverchina.message.MaintainActivity;
import com.bellatra.landroverchina.message.MessageActivity;
import com.bellatra.landroverchina.mygarage.AddMyLovecarActivity;
import com.bellatra.landroverchina.mygarage.MyGarageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Family A's jobs from the home screen of a signed-in user: editing the profile, adding a car,
 * and push messages handed to the receiver as the push service does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyAHomeJobsTest {

    /**
     * Started once for all three tests; the profile test signs in as 13700000002, the other two as
     * 13700000001.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        FamilyATestSupport.startBackend();
    }

    @Test
    public void theProfileIsEditedAndSaved() {
        Activity home = home("13700000002");
        tap(home, R.id.avatarImage);
        // next returns whichever activity the home screen started within 5000 ms; the instanceof
        // check makes sure it is the profile screen.
        Activity aboutme = next(home, 5000);
        assertTrue(aboutme instanceof AboutmeActivity);
        tap(aboutme, R.id.activity_aboutme_avatar_imageview);
        Activity edit = next(aboutme, 5000);
        assertTrue(edit instanceof EditAboutmeActivity);
        ((EditText) edit.findViewById(R.id.activity_aboutme_name_edittext)).setText("刘洋洋");
        ((EditText) edit.findViewById(R.id.activity_aboutme_signature_edittext)).setText("周末去露营");
        // The left gender button gives '男' on screen and '0' on the server, as checked below.
        tap(edit, R.id.activity_aboutme_gender_left_button);
        tap(edit, R.id.common_header_rightcomment_imagebutton);
        // Saving finishes the editor asynchronously, so the test waits before reading its result
        // code, 10.
        waitFor(edit::isFinishing);
        assertEquals(10, shadowOf(edit).getResultCode());
        // Hands code 10 back with no data, as on return from the editor; settle gives the profile
        // screen time to redraw its fields.
        shadowOf(aboutme).receiveResult(new Intent(aboutme, EditAboutmeActivity.class), 10, null);
        settle(500);
        assertEquals("刘洋洋", ((TextView) aboutme.findViewById(R.id.activity_aboutme_name_textview)).getText().toString());
        assertEquals("男", ((TextView) aboutme.findViewById(R.id.activity_aboutme_gender_textview)).getText().toString());
        // Reads the profile back from the server, so the checks cover what was saved and not only
        // what is shown.
        StartLoginResult onServer = ServerRequest.post("user/info", StartLoginResult.class);
        assertEquals("刘洋洋", onServer.getFullName());
        assertEquals("0", onServer.getGender());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCarIsAddedByItsVinToTheGarage() {
        Activity home = home("13700000001");
        // ActivityMain.vehicles fills after sign-in, so it is polled until both cars of this
        // account are loaded.
        waitFor(() -> ActivityMain.vehicles.size() == 2);
        tap(home, R.id.garageLayout);
        Activity garage = next(home, 5000);
        assertTrue(garage instanceof MyGarageActivity);
        find(garage, "添加爱车").performClick();
        Activity addCar = next(garage, 5000);
        assertTrue(addCar instanceof AddMyLovecarActivity);
        tap(addCar, R.id.title_bar_right_menu);
        ((EditText) find(addCar, "车辆识别代码（VIN）")).setText("salva2bg8gh200003");
        // The VIN is typed in lower case; the garage row checked below shows it in upper case.
        tap(addCar, R.id.titleRightButton);
        waitFor(addCar::isFinishing);
        // The add screen finishes with code 6 and a 'vehicle' extra holding the whole list of
        // three cars: the two loaded before and the new one.
        assertEquals(6, shadowOf(addCar).getResultCode());
        Intent result = shadowOf(addCar).getResultIntent();
        List<VehicleListNoBooking> cars = (List<VehicleListNoBooking>) result.getSerializableExtra("vehicle");
        assertEquals(3, cars.size());
        // The same code and intent go to the garage, which shows the new car after 200 ms.
        shadowOf(garage).receiveResult(new Intent(garage, AddMyLovecarActivity.class), 6, result);
        settle(200);
        FamilyATestSupport.show(garage, "after adding");
        // The row is matched by its full text: plate and model, a line break, then the upper-cased
        // VIN.
        assertTrue(find(garage, "沪C33333  发现神行\nSALVA2BG8GH200003").isShown());
    }

    @Test
    public void pushMessagesOpenTheirScreensAndASignInElsewhereLeadsToLogin() throws Exception {
        Activity home = home("13700000001");
        // The description's type picks what the receiver does: types 1 and 3 post notifications,
        // and the type 4 push further down leads to a broadcast.
        push("{\"title\":\"新活动发布\",\"description\":{\"type\":1,\"status\":0}}");
        push("{\"title\":\"您的爱车该保养了\",\"description\":{\"type\":3,\"classType\":\"1\",\"remindId\":\"91\",\"status\":0}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity message is posted under notification id 30 and the reminder under 12.
        Notification activityNote = shadowOf(manager).getNotification(30);
        Notification remindNote = shadowOf(manager).getNotification(12);
        // Starts the intent saved in the notification's PendingIntent, as tapping the notification
        // would.
        Activity messages = start(shadowOf(activityNote.contentIntent).getSavedIntent());
        assertTrue(messages instanceof MessageActivity);
        Intent remind = shadowOf(remindNote.contentIntent).getSavedIntent();
        // The remindId, given as the string "91", reaches the maintenance screen as the int extra
        // id.
        assertEquals(91, remind.getIntExtra("id", 0));
        Activity maintain = start(remind);
        assertTrue(maintain instanceof MaintainActivity);
        assertTrue(shadowOf((WebView) maintain.findViewById(R.id.wv_reminder)).getLastLoadedUrl().startsWith("https://"));
        push("{\"title\":\"账号在其他设备登录\",\"description\":{\"type\":4,\"status\":0}}");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent after the type 4 push is delivered by hand; the dialog it raises
        // is then read from the latest dialog's window.
        FamilyATestSupport.deliver(sent.get(sent.size() - 1));
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(alert, "你的账号在另一个设备登陆，请重新登陆!").isShown());
        // Confirming starts the login screen from the home screen within 3000 ms.
        find(alert, "确定").performClick();
        assertTrue(next(home, 3000) instanceof ActivityLogin);
    }
}
