/*
 * Robolectric tests for the valet pick-up and delivery screens. Before each test the backend is
 * restarted, a stub place is set for address search, and the test logs in and loads cars. A test
 * opens the service from its car tile, builds each screen that a click starts from the recorded
 * intent, and checks values as the backend sends them. pickTheLujiazuiAddress searches for and
 * picks the stub place, then hands the search result back to the booking page. The progress tests
 * read the trip record passed in the intent and the markers placed on the map.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static com.capgemini.app.ui.activity.BookingJobsTest.pickDateAndSlot;
import static com.capgemini.app.ui.activity.BookingJobsTest.started;
import static com.capgemini.app.ui.activity.BookingJobsTest.text;
import static com.capgemini.app.ui.activity.BookingJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bellatra.lrapp.R;
import com.capgemini.app.bean.ServiceHistoryRecordBean;
import com.capgemini.app.TestBackend;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.obnoro.service_booking.BookingResultActivity;
import cn.com.obnoro.service_booking.PickupActivity;
import cn.com.obnoro.service_booking.PickupProgressActivity;
import cn.com.obnoro.service_booking.PickupServiceActivity;
import cn.com.obnoro.service_booking.SearchPoiActivity;
import cn.com.obnoro.service_booking.ServiceHistoryActivity;

/** Order a valet delivery of the car and follow it from the pick-up and delivery screen. */
@RunWith(RobolectricTestRunner.class)
public class PickupJobsTest {

    static final String VIN = "LVXAA2AE5LA400001";

    /** Fresh seed data for each test: one test cancels the order under way that the other finds. */
    @Before
    public void logIn() throws Exception {
        // Restarting the backend for each test resets the orders that the other tests cancel or
        // create.
        TestBackend.start();
        // The place search returns this stub; its first field is the name the tests later assert.
        System.setProperty("stub.poi", "陆家嘴中心|上海市浦东新区陆家嘴环路1000号|31.2397|121.4998");
        TestBackend.logIn("13800000001");
        // Loads the logged-in user's cars, so the booking pages find a default car.
        BookingJobsTest.loadCars();
    }

    @Test
    public void anOrderedDeliveryIsSubmittedAndShowsAsUnderWay() {
        Activity service = openPickupService();
        // In the seed data only a pick-up is under way, so the delivery progress link is hidden
        // and the pick-up one is shown.
        waitFor(() -> service.findViewById(R.id.tv_send_service_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, service.findViewById(R.id.tv_take_service_progress).getVisibility());
        // car_pic_2 leads to ordering a delivery; car_pic, used in the other tests, leads to the
        // pick-up under way.
        click(service.findViewById(R.id.car_pic_2));

        Activity send = started(service, PickupActivity.class);
        waitFor(() -> "上海浦东汽车服务中心".equals(text(send, R.id.tv_service_name)));
        assertEquals("送车服务", text(send, R.id.page_title));
        assertEquals("张伟", text(send, R.id.et_customer_name));
        // The plate is entered into per-character boxes, which boxes joins back into one string.
        assertEquals("沪A12345", CarJobsTest.boxes(send.findViewById(R.id.carCodeInput)));

        pickTheLujiazuiAddress(send);
        assertEquals("陆家嘴中心", text(send, R.id.tv_address_name));
        // The estimated fee is computed once an address is set; the wait ends when it leaves ¥
        // 0.0.
        waitFor(() -> !text(send, R.id.tv_estimate_fee).equals("¥ 0.0"));

        click(send.findViewById(R.id.tv_time_name));
        // Picks a date, then slot index 1, in the time picker opened by the click above.
        pickDateAndSlot(1);
        ((CheckBox) send.findViewById(R.id.cb_protocol)).setChecked(true);
        click(send.findViewById(R.id.btn_next_step));

        Activity result = started(send, BookingResultActivity.class);
        assertEquals("预约成功", text(result, R.id.tv_result_status));
        assertEquals("送车地址", text(result, R.id.tv_address_dest));
        assertEquals("陆家嘴中心", text(result, R.id.tv_result_address));
        // The summary embeds the booked time shown on the same screen.
        assertEquals("您已成功预约" + text(result, R.id.tv_result_time) + "的送车服务", text(result, R.id.tv_title_desc));

        Activity again = openPickupService();
        Intent next = null;
        // Re-clicks the delivery tile on a fresh service screen for up to 15 seconds. Each pass
        // keeps the started intent only if it targets the progress screen, which happens once the
        // backend reports the new delivery as under way.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            settle(100);
            click(again.findViewById(R.id.car_pic_2));
            next = shadowOf(again).getNextStartedActivity();
            next = next.getComponent().getClassName().equals(PickupProgressActivity.class.getName()) ? next : null;
        }
        Activity progress = Robolectric.buildActivity(PickupProgressActivity.class, next).setup().get();
        // The assigned driver can be either of these two names.
        waitFor(() -> Arrays.asList("周师傅", "吴师傅").contains(text(progress, R.id.tv_driver_name_2)));
        // The progress page shows the delivery address that was picked.
        assertTrue(texts(progress).contains("陆家嘴中心"));
    }

    @Test
    public void aFinishedDeliveryShowsItsBillAndAPickupUnderWayIsCancelledFromItsProgress() {
        Activity service = openPickupService();
        click(service.findViewById(R.id.history));
        ServiceHistoryActivity history = started(service, ServiceHistoryActivity.class);
        ViewGroup tabs = history.findViewById(R.id.tab_layout);
        // The first child of the tab layout holds the tabs; child 1 is the second tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        waitFor(() -> CommunityJobsTest.withText(history.getWindow().getDecorView(), "送车服务") != null);
        View row = CommunityJobsTest.withText(history.getWindow().getDecorView(), "送车服务");
        // Walks up from the matching text until it reaches the row view that holds the show-order
        // button.
        while (row.findViewById(R.id.tv_show_order) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.tv_show_order));
        Activity done = started(history, PickupProgressActivity.class);
        // The finished delivery reports its duration and distance in one line.
        waitFor(() -> "用时30.00分钟，里程10.0公里".equals(text(done, R.id.tv_time_mile)));
        click(done.findViewById(R.id.tv_extends_details));
        // Expanding shows the bill and turns the toggle label into 收起详情.
        assertEquals(View.VISIBLE, done.findViewById(R.id.bill_details).getVisibility());
        assertEquals("收起详情", text(done, R.id.tv_extends_details));

        // Returns to the service screen opened at the start and waits for the pick-up progress
        // link.
        waitFor(() -> service.findViewById(R.id.tv_take_service_progress).getVisibility() == View.VISIBLE);
        click(service.findViewById(R.id.car_pic));
        Activity going = started(service, PickupProgressActivity.class);
        click(going.findViewById(R.id.tv_order_cancel));
        // Cancelling asks for a reason in a dialog; submitting it opens the result screen, which
        // shows 已取消.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("临时有事");
        click(reason.findViewById(R.id.submit));
        assertEquals("已取消", text(started(going, BookingResultActivity.class), R.id.tv_result_status));
    }

    @Test
    public void anotherCarWithoutACouponLosesTheFirstCarsDeduction() {
        Activity service = openPickupService();
        waitFor(() -> service.findViewById(R.id.tv_send_service_progress).getVisibility() == View.GONE);
        click(service.findViewById(R.id.car_pic_2));
        Activity send = started(service, PickupActivity.class);
        waitFor(() -> "上海浦东汽车服务中心".equals(text(send, R.id.tv_service_name)));
        pickTheLujiazuiAddress(send);
        // For the first car the deduction is non-zero once the address is set.
        waitFor(() -> !text(send, R.id.tv_pickup_coupon).equals("-¥ 0.0"));

        click(send.findViewById(R.id.tv_car_change));
        PopupWindow cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Switching to the second car, which has no coupon, must bring the deduction back to zero.
        click(CouponJobsTest.row(cars.getContentView().findViewById(R.id.recycler_view), 1));
        waitFor(() -> text(send, R.id.tv_pickup_coupon).equals("-¥ 0.0"));
        assertEquals(View.GONE, send.findViewById(R.id.img_coupon).getVisibility());
        // With no deduction, the total equals the estimate.
        assertEquals(text(send, R.id.tv_estimate_fee), text(send, R.id.tv_total_fee));
    }

    @Test
    public void theProgressMapMarksTheDealerEndOfTheTrip() {
        Activity service = openPickupService();
        waitFor(() -> service.findViewById(R.id.tv_take_service_progress).getVisibility() == View.VISIBLE);
        click(service.findViewById(R.id.car_pic));
        Activity going = started(service, PickupProgressActivity.class);
        // The trip record is passed in the intent under the screen's SERVICE_RECORD_BEAN key.
        ServiceHistoryRecordBean trip = going.getIntent().getParcelableExtra(PickupProgressActivity.SERVICE_RECORD_BEAN);
        boolean marked = false;
        for (Marker marker : ((MapView) going.findViewById(R.id.mapview)).getMap().getMapScreenMarkers()) {
            // Compares exact doubles, so a marker counts only at the record's precise end
            // coordinates; one matching marker is enough.
            marked |= marker.getPosition().latitude == trip.getEndLat() && marker.getPosition().longitude == trip.getEndLng();
        }
        assertTrue(marked);
    }

    /** From its love-car tile, with the default car's VIN. */
    static Activity openPickupService() {
        // The tile opens the pick-up service with the default car.
        return CarJobsTest.tile("取送车服务", PickupServiceActivity.class);
    }

    /** Picks 陆家嘴中心 in the address search that the booking page opens. */
    private static void pickTheLujiazuiAddress(Activity send) {
        click(send.findViewById(R.id.tv_address_name));
        // The search screen is only recorded by Robolectric, so it is built from that intent.
        Intent search = shadowOf(send).getNextStartedActivity();
        Activity poi = Robolectric.buildActivity(SearchPoiActivity.class, search).setup().get();
        ((EditText) poi.findViewById(R.id.search_edit)).setText("陆家嘴");
        RecyclerView places = poi.findViewById(R.id.recycler_view);
        // Waits until results are shown and include the stub place.
        waitFor(() -> places.getChildCount() > 0 && texts(poi).contains("陆家嘴中心"));
        click(places.getChildAt(0));
        // Robolectric does not return a result by itself, so the search screen's result intent is
        // given to the booking page here.
        shadowOf(send).receiveResult(search, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
    }
}
