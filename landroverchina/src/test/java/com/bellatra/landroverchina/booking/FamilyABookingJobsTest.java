/*
 * Drives the app's booking, accessory, message and reminder screens end to end under Robolectric,
 * against a backend started once for the class. Each test checks both what the screens show and
 * what the server returns afterwards. Each test starts from the home screen for a mobile number
 * and moves from screen to screen with the support helpers. Where a picker screen would return a
 * result, the test hands that result back itself with receiveResult. Push payloads are JSON
 * strings, and their notifications are opened by id through notified. The private helpers find
 * list rows by exact text, tap them as item clicks and press dialog buttons by label.
 */
package com.bellatra.landroverchina.booking;

import static com.bellatra.landroverchina.FamilyATestSupport.find;
import static com.bellatra.landroverchina.FamilyATestSupport.home;
import static com.bellatra.landroverchina.FamilyATestSupport.next;
import static com.bellatra.landroverchina.FamilyATestSupport.push;
import static com.bellatra.landroverchina.FamilyATestSupport.settle;
import static com.bellatra.landroverchina.FamilyATestSupport.show;
import static com.bellatra.landroverchina.FamilyATestSupport.start;
import static com.bellatra.landroverchina.FamilyATestSupport.tap;
import static com.bellatra.landroverchina.FamilyATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.FamilyATestSupport;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.contact.DistributorActivity;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.AlertMessage;
import com.bellatra.landroverchina.entity.AlertMessageInfo;
import com.bellatra.landroverchina.entity.BookingOrderList;
import com.bellatra.landroverchina.entity.CheckBookingOrderList;
import com.bellatra.landroverchina.main.ActivityMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Family A's service booking, accessories, messages and activities, reminders and
 * questionnaires, from the home screen of a signed-in user or from a push message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyABookingJobsTest {

    /**
     * Runs once before any test of the class, so all tests share one backend and whatever state
     * earlier tests leave on it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        FamilyATestSupport.startBackend();
    }

    @Test
    public void theSecondCarIsBookedForServiceAndItsOrderIsListed() throws Exception {
        Activity home = home("13700000001");
        // Waits until the home screen's static vehicle list holds both cars, because the booking
        // pager checked below must reach a count of 2.
        waitFor(() -> ActivityMain.vehicles.size() == 2);
        tap(home, R.id.bookingLayout);
        Activity booking = next(home, 5000);
        ViewPager cars = (ViewPager) booking.findViewById(R.id.booking_server_vehicle_pager);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2);
        // the first car's confirmed booking opens instead of a new one
        tap(booking, R.id.booking_server_submit);
        // The expected text joins every field with a newline, so the whole multi-line detail must
        // match as one string.
        assertTrue(find(next(booking, 5000), "预约已确认\n订单号：LR7001\n经销商：上海浦西路虎中心\n服务顾问：王磊 13600000101"
                + "\n预约日期：2026-01-05\n车辆：揽胜 沪C11111\n服务项目：保养\n备注：更换机油").isShown());

        // The second car has no booking yet, so submitting with nothing filled in stops at a toast
        // and starts no screen.
        cars.setCurrentItem(1);
        tap(booking, R.id.booking_server_submit);
        assertEquals("预约信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(booking).getNextStartedActivity() == null);
        tap(booking, R.id.booking_server_project_layout);
        Activity items = next(booking, 5000);
        tap(items, R.id.select_server_maintain_layout);
        tap(items, R.id.select_server_servicing_layout);
        tap(items, R.id.top_confirm);
        // Feeds the item picker's result intent back to the booking screen with result code 3.
        // Robolectric matches it to the pending request by the intent's target class, so the
        // picker never has to finish for real.
        shadowOf(booking).receiveResult(new Intent(booking, SelectServerProject.class), 3, shadowOf(items).getResultIntent());
        pickDealer(booking);
        tap(booking, R.id.booking_server_date_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so JUNE is 5 and the order later reads 2027-06-18. The positive
        // button commits the date.
        date.updateDate(2027, Calendar.JUNE, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) booking.findViewById(R.id.booking_server_content)).setText("空调异响");
        // Lets the text change land before the screenshot and the submit.
        settle(100);
        show(booking, "filled in");
        tap(booking, R.id.booking_server_submit);
        Activity order = next(booking, 5000);
        // Takes the second entry of the server's booking list as the one just made, since the
        // first is the first car's confirmed booking. Its id forms the order number, shown as LR
        // followed by that id.
        BookingOrderList added = ServerRequest.post("bookings", CheckBookingOrderList.class).getBookingList().get(1);
        String detail = "预约确认中\n订单号：LR" + added.getBookingId() + "\n经销商：上海浦西路虎中心\n服务顾问：王磊 13600000101"
                + "\n预约日期：2027-06-18\n车辆：发现 沪C22222\n服务项目：保养,维修\n备注：空调异响";
        assertTrue(find(order, detail).isShown());

        tap(booking, R.id.top_cart);
        Activity list = next(booking, 5000);
        // At first the list shows only the earlier booking's row. The confirmed-tab tap must then
        // bring up the new booking's row, and the test waits for it.
        assertTrue(row(list, "上海浦西路虎中心  保养") != null);
        tap(list, R.id.booking_order_info_confirmed);
        waitFor(() -> row(list, "上海浦西路虎中心  保养,维修") != null);
        tapRow(list, "上海浦西路虎中心  保养,维修");
        assertTrue(find(next(list, 5000), detail).isShown());
        // A type 2 push carrying the new booking's id and status 1. Its notification, found under
        // id 26, must open the same detail text as the order list did.
        push("{\"title\":\"预约已受理\",\"description\":{\"type\":2,\"classType\":\"保养,维修\",\"vehicleId\":\"402\","
                + "\"bookingId\":\"" + added.getBookingId() + "\",\"status\":1}}");
        assertTrue(find(notified(26), detail).isShown());
    }

    @Test
    public void accessoriesAreKeptToBookLaterOrBookedNow() {
        Activity home = home("13700000001");
        tap(home, R.id.loveCarLayout);
        Activity equips = next(home, 5000);
        // Waits for one row before tapping another, so the list has rows before any tap.
        waitFor(() -> row(equips, "拖车钩  ¥6500") != null);
        tapRow(equips, "车顶行李架  ¥4800");
        Activity rack = next(equips, 5000);
        assertEquals("套", ((TextView) rack.findViewById(R.id.equip_detail_unit_text)).getText().toString());
        // This accessory's image pager has two pages, and the detail marks both cars as fitting.
        assertEquals(2, ((ViewPager) rack.findViewById(R.id.equip_detail_img_pager)).getAdapter().getCount());
        assertTrue(find(rack, "揽胜 ✓").isShown() && find(rack, "发现 ✓").isShown());
        tap(rack, R.id.equip_detail_book);
        // Keeping the accessory to book later raises the badge to 1 and opens no booking screen.
        press("稍后预约");
        assertEquals("1", ((TextView) rack.findViewById(R.id.badge_text)).getText().toString());
        // Closes the first detail so the next row is tapped on the list screen.
        rack.finish();
        tapRow(equips, "全天候脚垫  ¥1200");
        Activity mats = next(equips, 5000);
        tap(mats, R.id.equip_detail_book);
        press("立即预约");
        Activity booking = next(mats, 5000);
        assertEquals("装备", ((TextView) booking.findViewById(R.id.booking_server_project_content)).getText().toString());
        // The booking screen shows prices with a decimal place, unlike the accessory list, so the
        // row text ends in .0.
        waitFor(() -> row(booking, "全天候脚垫  ¥1200.0  ×1") != null);

        tap(mats, R.id.my_equip_button);
        Activity mine = next(mats, 5000);
        // Both accessories now wait in the user's list: the one kept and the one booked at once.
        assertTrue(row(mine, "车顶行李架  ¥4800  ×1") != null && row(mine, "全天候脚垫  ¥1200  ×1") != null);
        find(mine, "预约安装").performClick();
        Activity both = next(mine, 5000);
        waitFor(() -> row(both, "车顶行李架  ¥4800.0  ×1") != null && row(both, "全天候脚垫  ¥1200.0  ×1") != null);
        // booked, they no longer wait in 我的装备
        pickDealer(both);
        // Submitting books both accessories. Reopening the user's list then shows it empty,
        // counted on the first ListView found in its window.
        tap(both, R.id.booking_server_submit);
        next(both, 5000);
        tap(mats, R.id.my_equip_button);
        assertEquals(0, find(next(mats, 5000).getWindow().getDecorView(), ListView.class).getCount());
    }

    @Test
    public void activitiesAreCollectedSharedAndBookedAndRemindersOpenedOrDeleted() {
        Activity home = home("13700000001");
        tap(home, R.id.messageLayout);
        Activity messages = next(home, 5000);
        assertTrue(row(messages, "● 春季保养月") != null);
        tapRow(messages, "● 越野驾驶体验营");
        Activity activity = next(messages, 5000);
        tap(activity, R.id.activty_content_detail_collect_btn);
        // The collect button's label changes to the cancel text only after the collect goes
        // through, so the test waits for it.
        waitFor(() -> "取消收藏".equals(((TextView) activity.findViewById(R.id.activty_content_detail_collect_btn)).getText().toString()));
        tap(activity, R.id.activity_top_title_button);
        ArrayList<View> copy = new ArrayList<>();
        // Gathers the views in the share dialog whose text contains the copy label and clicks the
        // first one.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "复制", View.FIND_VIEWS_WITH_TEXT);
        copy.get(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the activity's id 82 and brand id 2.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/lrapi/pages/activity?activityId=82&brandId=2"));
        assertTrue(find(activity, "预约活动").isShown());
        tap(activity, R.id.activty_content_detail_book_btn);
        Activity booking = next(activity, 5000);
        assertEquals("活动", ((TextView) booking.findViewById(R.id.booking_server_project_content)).getText().toString());
        assertEquals("越野驾驶体验营", ((EditText) booking.findViewById(R.id.booking_server_content)).getText().toString());
        // booked, the activity's book button no longer books
        pickDealer(booking);
        tap(booking, R.id.booking_server_submit);
        next(booking, 5000);
        // The booking's result intent goes back to the activity screen with result code 7, after
        // which its book button must no longer be clickable.
        shadowOf(activity).receiveResult(new Intent(activity, BookingServeActivity.class), 7, shadowOf(booking).getResultIntent());
        assertFalse(activity.findViewById(R.id.activty_content_detail_book_btn).isClickable());

        // pulled down, the list shows the activity opened as read
        View pull = messages.findViewById(R.id.pull_refresh_lv_news_list);
        // A drag at x 100 from y 50 through 80 to 400, lifted at 400, pulls the list down far
        // enough to refresh. Every event uses time 0.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        settle(200);
        // Rows are matched exactly, so the opened activity's row must now lack the leading dot
        // while the other row keeps it.
        assertTrue(row(messages, "越野驾驶体验营") != null && row(messages, "● 春季保养月") != null);
        find(messages, "我的活动").performClick();
        // The my-activities filter leaves only the collected activity.
        waitFor(() -> row(messages, "● 春季保养月") == null && row(messages, "越野驾驶体验营") != null);
        ((ViewGroup) messages.findViewById(R.id.sb_message_tab)).getChildAt(2).performClick();
        ListView alerts = (ListView) messages.findViewById(R.id.lv_message_list);
        // The third tab lists reminders, five of them before the delete.
        assertEquals(5, alerts.getCount());
        int warranty = 0;
        // Scans positions until the reminder with id 95. The long-click listener is then called
        // directly, with that position as both position and id, and after the delete four
        // reminders remain.
        while (((AlertMessageInfo) alerts.getItemAtPosition(warranty)).getId() != 95) {
            warranty++;
        }
        alerts.getOnItemLongClickListener().onItemLongClick(alerts, alerts.getChildAt(warranty), warranty, warranty);
        press("删除");
        assertEquals(4, alerts.getCount());
        tapRow(messages, "增修提醒:你有一项增修确认");
        Activity repair = next(messages, 5000);
        // Opening a reminder loads a web page whose URL carries quotation id 94.
        assertTrue(shadowOf((WebView) repair.findViewById(R.id.deal_message_addandrepairremind_web)).getLastLoadedUrl()
                .endsWith("confirmPhoneAction.sxml?quotationId=94&brandId=2"));
        // the reminder page's button is hidden by the message screen; its handler opens it
        messages.findViewById(R.id.title_image_btn_return).performClick();
        // The page opened here lists the same four reminders that the message screen kept.
        Activity page = next(messages, 5000);
        assertEquals(4, ((ListView) page.findViewById(R.id.delete_service_alert_list)).getCount());
        assertTrue(row(page, "续保提醒：您的爱车保险即将到期") != null);
    }

    @Test
    public void pushedRemindersTakeFeedbackAndBookingAndTheQuestionnaireIsSubmitted() throws Exception {
        home("13700000001");
        // Each type 3 push names its reminder kind by classType and its reminder by remindId. Each
        // one opens its own screen through a separate notification id, here 12.
        push("{\"title\":\"您的爱车该保养了\",\"description\":{\"type\":3,\"classType\":\"1\",\"remindId\":\"91\",\"status\":0}}");
        Activity maintain = notified(12);
        tap(maintain, R.id.btn_remind_me);
        // The remind-me button shows a popup window. Its row is tapped through the application
        // shadow's latest popup, and the toast confirms the choice.
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "1月后");
        waitFor(() -> "已设置：1月后".equals(ShadowToast.getTextOfLatestToast()));
        tap(maintain, R.id.btn_booking);
        Activity booking = next(maintain, 5000);
        assertEquals("保养", ((TextView) booking.findViewById(R.id.booking_server_project_content)).getText().toString());
        push("{\"title\":\"您的爱车保险即将到期\",\"description\":{\"type\":3,\"classType\":\"3\",\"remindId\":\"92\",\"status\":0}}");
        Activity renewal = notified(1);
        tap(renewal, R.id.renwal_btn);
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "不再提醒");
        waitFor(() -> "已设置：不再提醒".equals(ShadowToast.getTextOfLatestToast()));
        push("{\"title\":\"质保即将到期\",\"description\":{\"type\":3,\"classType\":\"2\",\"remindId\":\"95\",\"status\":0}}");
        Activity quality = notified(16);
        tap(quality, R.id.btn_remind_quality);
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2周后");
        waitFor(() -> "已设置：2周后".equals(ShadowToast.getTextOfLatestToast()));
        // The questionnaire push points at a page under the base URL read from the lr.base.url
        // system property.
        push("{\"title\":\"满意度调查\",\"description\":{\"type\":3,\"classType\":\"4\",\"questionId\":\"93\","
                + "\"questionURL\":\"" + System.getProperty("lr.base.url") + "lrapi/pages/questionnaire\",\"status\":0}}");
        Activity questionnaire = notified(14);
        assertTrue(find(questionnaire, "关闭").isShown());
        tap(questionnaire, R.id.subimt__btn);
        // Submitting finishes the screen with a thank-you toast.
        waitFor(questionnaire::isFinishing);
        assertEquals("感谢您的参与", ShadowToast.getTextOfLatestToast());
        AlertMessage reminds = ServerRequest.post("reminds", AlertMessage.class);
        for (AlertMessageInfo remind : reminds.getRemindList()) {
            // After the feedback, the server reports resid 1 for every reminder except id 94,
            // which keeps 0.
            assertEquals(remind.getId() == 94 ? 0 : 1, remind.getResid());
        }
        // A type 5 push with a quotation id opens, under notification id 20, a web view that loads
        // the confirmation page for quotation 94.
        push("{\"title\":\"增修确认\",\"description\":{\"type\":5,\"quotationId\":\"94\",\"status\":0}}");
        Activity confirm = notified(20);
        assertTrue(shadowOf((WebView) confirm.findViewById(R.id.load_web_view)).getLastLoadedUrl()
                .endsWith("confirmPhoneAction.sxml?quotationId=94&brandId=2"));
    }

    /** Picks 上海浦西路虎中心 on the booking screen, as its dealer row opens the dealer list. */
    private static void pickDealer(Activity booking) {
        tap(booking, R.id.booking_server_dealer_layout);
        Activity dealers = next(booking, 5000);
        waitFor(() -> row(dealers, "上海浦西路虎中心") != null);
        tapRow(dealers, "上海浦西路虎中心");
        // The dealer list finishes itself after the row tap. Its result intent is then handed back
        // to the booking screen with result code 5.
        waitFor(dealers::isFinishing);
        shadowOf(booking).receiveResult(new Intent(booking, DistributorActivity.class), 5, shadowOf(dealers).getResultIntent());
    }

    /** The screen the notification of the id opens when tapped. */
    private static Activity notified(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the notification's content PendingIntent into the intent it was saved with, and
        // opens that intent with start.
        return start(shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent());
    }

    /** The shown list row whose text is the given one, or null. */
    private static View row(Activity activity, String text) {
        // Searches from the window's decor view, so every shown list on the screen is covered.
        return row(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order that skips any subtree that is not shown, and returns the
     * first match. A match is either a TextView placed directly in an AdapterView with exactly the
     * text, or a ViewGroup in an AdapterView whose first child is such a TextView. Matching is
     * exact, so a dealer name alone does not match a row that reads the name followed by a service
     * item.
     */
    private static View row(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.getParent() instanceof AdapterView) {
            return view;
        }
        if (view.getParent() instanceof AdapterView && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0) instanceof TextView
                && ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown list row whose text is the given one. */
    private static void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    private static void tapRow(View root, String text) {
        View row = row(root, text);
        // Fails with the wanted text in the message when no row shows it.
        assertTrue("no row shows " + text, row != null);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Clicks the row as an item of its AdapterView, with the position the list gives for that
        // view and the adapter's id there, so the list's item listener runs as on a real tap.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle(200);
    }

    /** Presses the button of the shown dialog that has the text. */
    private static void press(String text) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive and negative buttons are checked, positive first. A label found on
        // neither fails with no button.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which).getText().toString().equals(text)) {
                dialog.getButton(which).performClick();
                settle(200);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
