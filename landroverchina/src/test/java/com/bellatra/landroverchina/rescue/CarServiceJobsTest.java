/*
 * Exercises the car-owner page's rescue, violation and intelligent-drive tiles and the health
 * page's repair chat under Robolectric. A backend is started before each test and all screens are
 * closed after it. The helpers carOwnerPage and openRepairChat bring each test to its starting
 * screen, and dialogMessage reads and closes the latest alert dialog. The rescue test steers
 * position and place search through system properties, which closeScreens clears afterwards. The
 * tests also play the other side: one hands a child screen's result back by hand, and another
 * posts an adviser message to the backend over HTTP and writes the camera's output files itself.
 */
package com.bellatra.landroverchina.rescue;

import static com.bellatra.landroverchina.TestBackend.click;
import static com.bellatra.landroverchina.TestBackend.clickRow;
import static com.bellatra.landroverchina.TestBackend.drag;
import static com.bellatra.landroverchina.TestBackend.find;
import static com.bellatra.landroverchina.TestBackend.home;
import static com.bellatra.landroverchina.TestBackend.next;
import static com.bellatra.landroverchina.TestBackend.show;
import static com.bellatra.landroverchina.TestBackend.shownTexts;
import static com.bellatra.landroverchina.TestBackend.type;
import static com.bellatra.landroverchina.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.TestBackend;
import com.bellatra.landroverchina.main.MainActivity;
import com.bellatra.landroverchina.health.HealthMainActivity;
import com.bellatra.landroverchina.intelligentdrive.IntelligentDriveMainActivity;
import com.bellatra.landroverchina.intelligentdrive.IntelligentReadMeActivity;
import com.bellatra.landroverchina.intelligentdrive.UnityPlayerNativeActivity;
import com.bellatra.landroverchina.model.ChatMessage;
import com.bellatra.landroverchina.my.MyHistoryRescueActivity;
import com.bellatra.landroverchina.repair.RepairGroupActivity;
import com.bellatra.landroverchina.repair.RepairMainActivity;
import com.bellatra.landroverchina.repair.RepairServiceActivity;
import com.bellatra.landroverchina.violation.ViolationDetailActivity;
import com.bellatra.landroverchina.violation.ViolationQueryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The car-owner page's rescue, violation and intelligent-drive tiles, and the repair chat of the health page. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceJobsTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before every test and is paired with closeAll in closeScreens, which runs after it.
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        // @After runs even when a test fails, so the properties set by the rescue test never carry
        // over into later tests in the same JVM.
        System.clearProperty("stub.poi");
        System.clearProperty("stub.location.lng");
        TestBackend.closeAll();
    }

    private static MainActivity carOwnerPage() {
        // Drags the fab on the home screen to switch to the car-owner page, then waits 1500 ms.
        // The tiles are afterwards found on this same MainActivity.
        MainActivity main = home();
        drag(main.findViewById(R.id.fab), 0);
        TestBackend.settle(1500);
        return main;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aRescueIsAskedAtAPlaceFoundByNameFollowedOnReturnAndCancelled() {
        // Three entries separated by semicolons, each with four |-separated fields. Two are in 上海市
        // and one is in 广州市, so the place list below first shows 2 rows and then 1 once 漕溪 is
        // typed. With the longitude property at 0, the first ask is refused.
        System.setProperty("stub.poi", "路虎中心|上海市徐汇区漕溪北路88号|31.195|121.437;外滩|上海市黄浦区中山东一路|31.24|121.49;广州塔|广州市海珠区阅江西路222号|23.106|113.324");
        System.setProperty("stub.location.lng", "0");
        MainActivity main = carOwnerPage();
        click(main.findViewById(R.id.jiuyuan));
        Activity rescue = next(main, RescueMainActivity.class);
        // Without a position fix the rescue is refused until a place is found.
        click(rescue.findViewById(R.id.btn_ask_rescue));
        assertEquals("定位失败，请手动选择地址。", dialogMessage(AlertDialog.BUTTON_POSITIVE));
        // Clearing the longitude before tapping the locate button lets the position fix succeed,
        // after which the current address is shown.
        System.clearProperty("stub.location.lng");
        click(rescue.findViewById(R.id.imageding));
        waitFor(() -> text(rescue, R.id.tv_my_location).equals("上海市黄浦区人民大道"));
        click(rescue.findViewById(R.id.tv_location_change));
        Activity place = next(rescue, RescueLocationActivity.class);
        ListView found = place.findViewById(R.id.listView_address);
        // The search starts in the city the phone was in at start (上海市).
        waitFor(() -> found.getCount() == 2);
        click(place.findViewById(R.id.tv_city));
        // The city picker dialog's content holds nested groups. The third child of the first group
        // is the entry tapped, and the next assertion shows it to be 上海.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
        assertEquals("上海", text(place, R.id.tv_city));
        waitFor(() -> found.getCount() == 2);
        ((EditText) place.findViewById(R.id.edit_address)).append("漕溪");
        waitFor(() -> found.getCount() == 1);
        clickRow(found, 0);
        // Robolectric does not pass a finished activity's result back by itself, so the place
        // screen's result code and intent are delivered to rescue by hand.
        shadowOf(rescue).receiveResult(place.getIntent(), shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        TestBackend.settle(1000);
        assertEquals("上海市徐汇区漕溪北路88号路虎中心", text(rescue, R.id.tv_my_location));
        click(rescue.findViewById(R.id.btn_ask_rescue));
        waitFor(() -> rescue.findViewById(R.id.layout_pop_service_sending).isShown());
        show(rescue, "sending");
        // On return the screen takes up the order, which the rescue firm has dispatched meanwhile.
        click(rescue.findViewById(R.id.iv_title_back));
        click(main.findViewById(R.id.jiuyuan));
        // Opening rescue again gives a new RescueMainActivity. It takes up the open order and
        // shows the coming layout instead of the sending one.
        Activity again = next(main, RescueMainActivity.class);
        waitFor(() -> again.findViewById(R.id.layout_pop_coming).isShown());
        show(again, "coming");
        assertEquals("预计到达时间：15分钟", text(again, R.id.tv_rescue_ing_toast));
        click(again.findViewById(R.id.tv_coming_car_info));
        assertEquals("SALGA2EF5GA100001", text(next(again, RescueCarInfoActivity.class), R.id.tv_car_VIN));
        click(again.findViewById(R.id.tv_coming_cancel_apply));
        assertEquals("是否确认取消", dialogMessage(AlertDialog.BUTTON_POSITIVE));
        // Confirming the cancel dialog brings the screen back to its location layout.
        waitFor(() -> again.findViewById(R.id.layout_pop_location).isShown());
        click(again.findViewById(R.id.tv_title_look_record));
        ListView records = find(next(again, MyHistoryRescueActivity.class).findViewById(R.id.list_history), ListView.class);
        // The history shows four records, and the cancelled order comes first, beginning
        // ZD5000|已取消|.
        waitFor(() -> records.getCount() == 4);
        assertTrue(shownTexts(records), shownTexts(records).startsWith("ZD5000|已取消|"));
    }

    /** The message of the dialog shown, which is then closed with that button. */
    private static String dialogMessage(int button) {
        // Takes the latest alert dialog and then waits for it to show. The message is read before
        // the click because the click closes the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        click(dialog.getButton(button));
        return message;
    }

    @Test
    public void theViolationsOfEachCarAndOneInDetail() {
        MainActivity main = carOwnerPage();
        click(main.findViewById(R.id.weizhang));
        Activity query = next(main, ViolationQueryActivity.class);
        ListView list = find(query.findViewById(R.id.list_violation), ListView.class);
        // Three rows for the first car. Its totals of 2 violations, fine 300 and 3 points are
        // joined with | so one assertion covers all three.
        waitFor(() -> list.getCount() == 3);
        show(query, "car 1");
        assertEquals("2|300|3", text(query, R.id.tv_violation_count) + "|" + text(query, R.id.tv_fine_count) + "|" + text(query, R.id.tv_point_count));
        click(query.findViewById(R.id.rtl_select_car));
        // The car choice opens as a PopupWindow, reached through the application shadow. Its
        // second row switches to 沪B67890, which shows 5 points.
        PopupWindow cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = cars.getContentView().findViewById(R.id.listView_pop);
        click(rows.getChildAt(1));
        waitFor(() -> text(query, R.id.tv_point_count).equals("5"));
        assertEquals("沪B67890", text(query, R.id.tv_select_car));
        // Row index 2, the third violation, opens the detail screen.
        clickRow(list, 2);
        Activity detail = next(query, ViolationDetailActivity.class);
        assertEquals("不按导向车道行驶", text(detail, R.id.content));
    }

    @Test
    public void theManualsOfTheUsersCarSeriesAndTheArSceneOfTheDriversSeat() {
        MainActivity main = carOwnerPage();
        click(main.findViewById(R.id.zhineng));
        Activity drive = next(main, IntelligentDriveMainActivity.class);
        ListView manuals = drive.findViewById(R.id.rtl_e_car_book_content);
        assertEquals("揽胜|发现神行|更多车型敬请期待|", shownTexts(manuals));
        // Row index 1 is 发现神行, and its manual opens in the read-me screen's WebView, whose last
        // loaded URL is checked.
        clickRow(manuals, 1);
        WebView page = next(drive, IntelligentReadMeActivity.class).findViewById(R.id.wb_activity);
        assertEquals("https://example.invalid/manual/discoverysport", shadowOf(page).getLastLoadedUrl());
        click(drive.findViewById(R.id.iv_driver));
        Activity unity = next(drive, UnityPlayerNativeActivity.class);
        // The driver's-seat tap opens the scene activity, and the texts shown in its window
        // include main.ShowScene: 1.
        assertTrue(shownTexts(unity.getWindow().getDecorView()).contains("main.ShowScene: 1"));
    }

    @Test
    public void theRepairChatOfTheHealthPageTakesTextAndFacesAndShowsTheAdvisersReply() throws Exception {
        Activity chat = openRepairChat();
        ListView lines = chat.findViewById(R.id.msg_listView);
        assertEquals("揽胜 沪A12345 维修进度", text(chat, R.id.ordername));
        // The two lines loaded at open carry directions 1 and then 0.
        assertEquals("1|0", ((ChatMessage) lines.getItemAtPosition(0)).getDirection() + "|" + ((ChatMessage) lines.getItemAtPosition(1)).getDirection());
        click(chat.findViewById(R.id.group));
        assertEquals(3, ((ListView) next(chat, RepairGroupActivity.class).findViewById(R.id.list_item)).getCount());
        click(chat.findViewById(R.id.circle3));
        assertEquals("维修", text(next(chat, RepairServiceActivity.class), R.id.tv_title));
        // A voice message held down for a moment is too short and not sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat.findViewById(R.id.ib_chatmain_voice));
        View press = chat.findViewById(R.id.tv_chatmain_press_voice);
        // A down at time 0 and an up at time 100 on the press view make a 100 ms hold, which the
        // chat marks as too short.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(chat.findViewById(R.id.voice_rcd_hint_tooshort).isShown());
        click(chat.findViewById(R.id.ib_chatmain_msg));
        type(chat.findViewById(R.id.msg_et), "今天能修好吗？");
        TestBackend.settle(100);
        click(chat.findViewById(R.id.send_btn));
        click(chat.findViewById(R.id.face_btn));
        ViewPager faces = chat.findViewById(R.id.face_pager);
        // Switches to the second face page without animation, then waits 300 ms so its GridView
        // child exists before its first item is clicked.
        faces.setCurrentItem(1, false);
        TestBackend.settle(300);
        GridView page = (GridView) faces.getChildAt(1);
        page.performItemClick(page.getChildAt(0), 0, 0);
        click(chat.findViewById(R.id.send_btn));
        // Posts the adviser's reply for chat room 1201 directly to the backend with adviser set to
        // true. A 200 response confirms it was taken, and the chat is then expected to show it.
        HttpURLConnection adviser = (HttpURLConnection) new URL(System.getProperty("lr.base.url") + "cs2Api/app/chat_rooms/1201/messages").openConnection();
        adviser.setDoOutput(true);
        adviser.getOutputStream().write("{\"content\": \"下午四点可以取车\", \"adviser\": true}".getBytes("UTF-8"));
        assertEquals(200, adviser.getResponseCode());
        // Five lines: the 2 loaded at open, the typed text, the face item (content b00) and the
        // adviser's reply.
        waitFor(() -> lines.getCount() == 5);
        show(chat, "reply");
        assertEquals(ChatMessage.SEND_SENT, ((ChatMessage) lines.getItemAtPosition(2)).getSendState());
        assertEquals("今天能修好吗？|b00|下午四点可以取车", ((ChatMessage) lines.getItemAtPosition(2)).getContent() + "|"
                + ((ChatMessage) lines.getItemAtPosition(3)).getContent() + "|" + ((ChatMessage) lines.getItemAtPosition(4)).getContent());
        // A photo and a video from the affix menu: the camera writes where the app's FileProvider uri (external/<path>) points.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs twice, once for a photo and once for a video. Each pass opens the affix menu, takes
        // the camera intent the chat started, writes a 40x30 JPEG to the file behind EXTRA_OUTPUT
        // and returns RESULT_OK with a null intent.
        for (int capture : new int[] {R.id.tv_chatmain_affix_take_picture, R.id.tv_chatmain_affix_shiping}) {
            click(chat.findViewById(R.id.btn_chat_affix));
            click(chat.findViewById(capture));
            Intent camera = shadowOf(chat).getNextStartedActivity();
            Uri media = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The uri path begins with /external/, which is ten characters, so substring(10)
            // leaves the path relative to external storage.
            try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), media.getPath().substring(10)))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        }
        waitFor(() -> lines.getCount() == 7 && ((ChatMessage) lines.getItemAtPosition(6)).getSendState() == ChatMessage.SEND_SENT);
        assertEquals(ChatMessage.SEND_SENT, ((ChatMessage) lines.getItemAtPosition(5)).getSendState());
    }

    @Test
    public void aPhotoFromACameraThatAnswersWithAnEmptyIntentIsSentToTheRepairChat() throws Exception {
        Activity chat = openRepairChat();
        ListView lines = chat.findViewById(R.id.msg_listView);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat.findViewById(R.id.btn_chat_affix));
        click(chat.findViewById(R.id.tv_chatmain_affix_take_picture));
        Intent camera = shadowOf(chat).getNextStartedActivity();
        Uri media = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), media.getPath().substring(10)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Unlike the loop in the previous test, the result carries an empty Intent instead of
        // null. The photo must still be sent, which makes 3 lines: the 2 from open plus the photo.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> lines.getCount() == 3 && ((ChatMessage) lines.getItemAtPosition(2)).getSendState() == ChatMessage.SEND_SENT);
    }

    /** The repair chat opened from the health page, with its two first lines loaded. */
    private static Activity openRepairChat() {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_jiangkang));
        Activity health = next(main, HealthMainActivity.class);
        // Waits for showtext to appear before clicking it, and for 2 chat lines before returning,
        // so callers never act on a screen that has not loaded yet.
        waitFor(() -> health.findViewById(R.id.showtext).isShown());
        click(health.findViewById(R.id.showtext));
        Activity chat = next(health, RepairMainActivity.class);
        waitFor(() -> ((ListView) chat.findViewById(R.id.msg_listView)).getCount() == 2);
        return chat;
    }
}
