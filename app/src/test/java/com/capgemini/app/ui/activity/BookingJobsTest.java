/*
 * Goes through the maintenance booking screen opened from the love-car tile. It checks the
 * prefilled fields, a booked slot reaching the result screen and the history, a refusal when no
 * time is chosen, a cancellation from the history, and history paging. The backend starts once per
 * class and each test logs in again before it runs, so bookings made by one test stay visible to
 * the next. The helpers started, text and texts turn a recorded start into a built activity and
 * read screen text. CarJobsTest and others call them.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CancelOrderDialog;
import com.capgemini.app.TestBackend;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.presenter.CarListPresenter;
import com.capgemini.app.view.CarListView;
import com.tortavo.base.bean.RequestBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnoro.service_booking.BookingResultActivity;
import cn.com.obnoro.service_booking.ServiceHistoryActivity;

/** Book a maintenance appointment and find it in the booking history. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void logIn() {
        // Runs before every test because TestBackend.logIn also resets the click guard and the
        // event bus that earlier screens left behind.
        TestBackend.logIn("13800000001");
    }

    /** The user's cars, loaded as the home page does after login. */
    static void loadCars() {
        // Clearing the cars first makes the waitFor below end only when this query's reply has
        // arrived, not on a list left from earlier.
        JLRApplication.getInstance().setCars(null);
        CarListPresenter presenter = new CarListPresenter(new CarListView() {
            public void showProgress() { }
            public void disimissProgress() { }
            public void loadDataSuccess(CarBean.CarBeanBig cars) { JLRApplication.getInstance().setCars(cars); }
            public void loadDataError(String msg) { }
        });
        RequestBean bean = new RequestBean();
        bean.addParams("appType", "APP02");
        bean.addParams("displayStart", 1);
        bean.addParams("displayLength", 20);
        presenter.userIdQuery(bean, false);
        waitFor(() -> JLRApplication.getInstance().getCars() != null);
    }

    @Test
    public void aBookedServiceShowsAsBookedAndInTheHistory() {
        Activity booking = CarJobsTest.tile("预约服务", VehicleBookingActivity.class);
        TextView dealer = booking.findViewById(R.id.tv_4s_name);
        // The dealer arrives in a network reply after the screen is built, so its text is polled
        // rather than read at once.
        waitFor(() -> "上海浦东汽车服务中心".equals(dealer.getText().toString()));
        assertEquals("张伟", text(booking, R.id.et_name));
        assertEquals("13800000001", text(booking, R.id.et_phone));
        assertEquals("常规保养", text(booking, R.id.tv_type));

        click(booking.findViewById(R.id.rl_time));
        // Slots run half-hourly from 09:00: index 0 is 09:00, 1 is 09:30 and 2 is 10:00, which the
        // next assertion checks.
        pickDateAndSlot(2);
        assertTrue(text(booking, R.id.tv_time).endsWith(" 10:00"));
        // Kept to compare against the result screen and the history row, which must show the same
        // text.
        String time = text(booking, R.id.tv_time);
        click(booking.findViewById(R.id.btn_vehicle));

        Activity result = started(booking, BookingResultActivity.class);
        assertEquals("预约成功", text(result, R.id.tv_result_status));
        assertEquals("上海浦东汽车服务中心", text(result, R.id.tv_result_dealer_name));
        assertEquals("保养", text(result, R.id.tv_result_service));
        assertEquals(time, text(result, R.id.tv_result_time));
        // The cancel dialog is only checked for being shown, not submitted, so this booking stays
        // pending for the history check.
        click(result.findViewById(R.id.ll_bottom));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelOrderDialog && ShadowDialog.getLatestDialog().isShowing());

        // The booking screen is still live in Robolectric after the result screen was built, so
        // its title button can open the history.
        click(booking.findViewById(R.id.title_right));
        Activity history = started(booking, ServiceHistoryActivity.class);
        waitFor(() -> texts(history).contains(time));
        assertTrue(texts(history).contains("待确认"));
    }

    @Test
    public void aBookingWithoutATimeIsNotSent() {
        Activity booking = CarJobsTest.tile("预约服务", VehicleBookingActivity.class);
        waitFor(() -> "上海浦东汽车服务中心".equals(text(booking, R.id.tv_4s_name)));
        click(booking.findViewById(R.id.btn_vehicle));
        // Gives the toast time to be posted before it is read.
        settle(500);
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        // No recorded start means the booking was not sent on to the result screen.
        assertNull(shadowOf(booking).getNextStartedActivity());
    }

    @Test
    public void aBookingCancelledInTheHistoryShowsAsCancelled() {
        Activity booking = CarJobsTest.tile("预约服务", VehicleBookingActivity.class);
        click(booking.findViewById(R.id.title_right));
        Activity history = started(booking, ServiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_booking_history);
        waitFor(() -> rows.getChildCount() > 0 && texts(history).contains("待确认"));
        // The first row's time is read before cancelling so the result screen can be matched
        // against it.
        String booked = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_book_time)).getText().toString();
        click(rows.getChildAt(0).findViewById(R.id.tv_cancel));
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("行程有变");
        click(reason.findViewById(R.id.submit));

        Activity result = started(history, BookingResultActivity.class);
        assertEquals("已取消", text(result, R.id.tv_result_status));
        assertEquals(booked, text(result, R.id.tv_result_time));
        // After cancelling, the history refreshes its first row in place, so the same RecyclerView
        // is polled.
        waitFor(() -> "已取消".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_book_type)).getText().toString()));
    }

    @Test
    public void aLongHistoryLoadsItsNextPageAtItsEnd() {
        // Logs in again over the @Before login, as a user whose history needs more than one page.
        TestBackend.logIn("13800000004");
        Activity booking = CarJobsTest.tile("预约服务", VehicleBookingActivity.class);
        click(booking.findViewById(R.id.title_right));
        Activity history = started(booking, ServiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_booking_history);
        // The first page fills 10 rows. Scrolling to index 9, the last row, makes the list fetch
        // the next page, raising the count to 11.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    /** Today in the date dialog, then the given half-hour slot from 09:00. */
    static void pickDateAndSlot(int slot) {
        // The date dialog's positive button accepts its preset date. The settle lets the slot list
        // dialog appear before it is fetched as the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(100);
        AlertDialog slots = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(slots).clickOnItem(slot);
        settle(100);
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = null;
        // Polls every 50 ms for up to 15 s. getNextStartedActivity removes the intent it returns,
        // so each start can be taken only once.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            settle(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Robolectric records a start but does not launch it, so the activity is built from the
        // intent. The settle then lets its first replies and posted work run.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(200);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the whole decor view of the activity's window, so text in separate dialog windows is
     * not included.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartFlowTest.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
