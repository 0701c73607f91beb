/*
 * Robolectric tests that drive the app through TestBackend from the home screen and check four
 * flows end to end. The first books maintenance with a contact, a remark photo and a tag, then
 * finds the booking in the maintenance history. The second finds a dealer by place and sort, then
 * calls, favours and books it, and the third moves store goods from detail to cart to a fitting
 * booking. The fourth walks the health check screens and switches to a car with no records. The
 * backend starts before each test and all screens close after it, and the private helpers read and
 * dismiss alerts, hand a finished screen's result to its starter, fetch views from the shown popup
 * and find id-less buttons by their text.
 */
package com.bellatra.landroverchina.reservation;

import static com.bellatra.landroverchina.TestBackend.click;
import static com.bellatra.landroverchina.TestBackend.clickRow;
import static com.bellatra.landroverchina.TestBackend.drag;
import static com.bellatra.landroverchina.TestBackend.find;
import static com.bellatra.landroverchina.TestBackend.home;
import static com.bellatra.landroverchina.TestBackend.next;
import static com.bellatra.landroverchina.TestBackend.settle;
import static com.bellatra.landroverchina.TestBackend.show;
import static com.bellatra.landroverchina.TestBackend.shownTexts;
import static com.bellatra.landroverchina.TestBackend.type;
import static com.bellatra.landroverchina.TestBackend.waitFor;
import static com.bellatra.landroverchina.TestBackend.waitForStart;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.TestBackend;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.dealer.DealerMainActivity;
import com.bellatra.landroverchina.dealer.DealerQueryActivity;
import com.bellatra.landroverchina.health.HealthDetailActivity;
import com.bellatra.landroverchina.health.HealthLastActivity;
import com.bellatra.landroverchina.health.HealthMainActivity;
import com.bellatra.landroverchina.main.MainActivity;
import com.bellatra.landroverchina.my.MyHistoryMaintainActivity;
import com.bellatra.landroverchina.my.MyMainActivity;
import com.bellatra.landroverchina.repair.RepairMainActivity;
import com.bellatra.landroverchina.store.ShoppingCartActivity;
import com.bellatra.landroverchina.store.StoreDetailActivity;
import com.bellatra.landroverchina.store.StoreMainActivity;
import com.bellatra.landroverchina.view.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Family B's service booking, dealers, accessories store and health check, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        TestBackend.closeAll();
    }

    /** The message of the dialog shown, closed with its button. */
    private static String alert() {
        // The wait asks for a showing dialog, not just the latest one, so an earlier alert that is
        // already dismissed is never read again; the positive click below is what dismisses each
        // one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return message;
    }

    /** The result the finished screen set, handed to the screen that started it. */
    private static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // Delivers the finished screen's result code and data to its starter as onActivityResult
        // would; the assert first makes sure the result is not taken from a screen that is still
        // open.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle(300);
    }

    /** The view of that id in the popup window shown. */
    private static View popup(int id) {
        // Only the latest popup is looked at, so call this after the click that opens the wanted
        // popup; the settle lets its content lay out before the lookup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(popup::isShowing);
        settle(300);
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void aMaintenanceBookingNeedsATimeThenIsSentWithContactPhotoAndTagAndListedInTheHistory() throws Exception {
        MainActivity main = home();
        drag(main.findViewById(R.id.fab), 0);
        settle(1500);
        click(main.findViewById(R.id.yuyue));
        Activity booking = next(main, ResMainActivity.class);
        TextView dealer = booking.findViewById(R.id.tv_dealer_name);
        // The default dealer loads asynchronously; its name is awaited so the first submit fails
        // for the missing date alone.
        waitFor(() -> dealer.getText().toString().equals("上海浦西路虎中心"));
        // Submitting before any date is picked must stop at the date alert and open no screen.
        click(booking.findViewById(R.id.btn_done_reservation));
        assertEquals("请先选择服务日期", alert());

        click(booking.findViewById(R.id.rtl_contact_way));
        Activity contact = next(booking, ResContactActivity.class);
        type(contact.findViewById(R.id.editText_user_name), "李华");
        type(contact.findViewById(R.id.editText_user_contact_phone), "13900000011");
        click(contact.findViewById(R.id.btn_commit));
        // The contact screen's result carries the name and phone back; they appear later in the
        // booked order as 李华 13900000011.
        back(booking, contact);

        click(booking.findViewById(R.id.layout_remark));
        Activity remark = next(booking, ResAddRemarkActivity.class);
        type(remark.findViewById(R.id.edit_remark), "刹车异响");
        // The camera permission is granted before the photo cell is clicked, so the popup's
        // take-photo choice goes on to start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clickRow(remark.findViewById(R.id.gridView_pic), 0);
        click(popup(R.id.tv_pop_take_photo));
        Intent camera = shadowOf(remark).getNextStartedActivity();
        // The camera writes its photo where the app's FileProvider uri (external/<path>) points.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri path begins with /external/, ten characters, so substring(10) leaves the
        // relative part; e.g. /external/a/p.jpg gives a/p.jpg under external storage.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), photo.getPath().substring(10)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data Intent; the photo counted below reaches the remark only through
        // the file written above.
        shadowOf(remark).receiveResult(camera, Activity.RESULT_OK, null);
        GridView tags = remark.findViewById(R.id.gridView_tag);
        // shownTexts ends each text with |, so three tags read 异响|漏油|灯光故障|; child 1 below is the
        // second tag, 漏油, the only one the booked order shows.
        waitFor(() -> shownTexts(tags).equals("异响|漏油|灯光故障|"));
        click(tags.getChildAt(1).findViewById(R.id.layout_pro));
        click(remark.findViewById(R.id.btn_commit));
        back(booking, remark);
        // The single photo taken gives the count 1 in the remark summary.
        assertEquals("图片 x 1", ((TextView) booking.findViewById(R.id.tv_remark)).getText().toString());

        click(booking.findViewById(R.id.rtl_service_date));
        // The date dialog's confirm button has no id, so it is found by its label; accepting the
        // preset date is enough to submit.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(booking.findViewById(R.id.btn_done_reservation));
        assertEquals("预约提交成功", alert());
        Activity detail = next(booking, ResSuccessOrDetailActivity.class);
        GridView detailTags = detail.findViewById(R.id.gridView_tag);
        waitFor(() -> shownTexts(detailTags).equals("漏油|"));
        // Three views' texts joined: order type, the contact from the contact screen, and the
        // remark text.
        assertEquals("保养|李华 13900000011|刹车异响|", shownTexts(detail.findViewById(R.id.tv_order_type))
                + shownTexts(detail.findViewById(R.id.tv_order_contact)) + shownTexts(detail.findViewById(R.id.tv_remark_content)));
        // The order's photo grid holds just the one photo.
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridView)).getCount());
        click(detail.findViewById(R.id.iv_loc));
        Activity map = next(detail, ResLocationActivity.class);
        assertEquals("上海浦西路虎中心", ((TextView) map.findViewById(R.id.tv_dealer_name)).getText().toString());
        click(detail.findViewById(R.id.btn_commit));
        // Closing the detail shows this notice and finishes the screen.
        assertEquals("如果需要变更或取消预约,请致电经销商", alert());
        assertTrue(detail.isFinishing());

        click(main.findViewById(R.id.user));
        Activity centre = next(main, MyMainActivity.class);
        ListView rows = centre.findViewById(R.id.list_my_main);
        // A ListView only has child views for rows on screen, so row 7 is scrolled into view and
        // laid out before it is clicked.
        rows.setSelection(7);
        settle(300);
        clickRow(rows, 7);
        Activity history = next(centre, MyHistoryMaintainActivity.class);
        ListView records = ((PullToRefreshListView) history.findViewById(R.id.list_history)).getRefreshableView();
        // Four records are expected with the new booking among them; the date part is matched
        // loosely and only the 08:00 time is fixed.
        waitFor(() -> records.getCount() == 4);
        assertTrue(shownTexts(records), shownTexts(records).matches(".*\\|保养\\|[-0-9]+ 08:00\\|上海浦西路虎中心\\|上海市徐汇区龙华中路600号\\|刹车异响\\|已预约\\|.*"));
    }

    @Test
    public void aDealerFoundByPlaceAndSortIsCalledFavouredAndBooked() {
        // Granted before the flow so that confirming the call can start the ACTION_CALL intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = home();
        drag(main.findViewById(R.id.fab), 0);
        settle(1500);
        click(main.findViewById(R.id.jingxiaoshang));
        Activity query = next(main, DealerQueryActivity.class);
        ListView list = ((PullToRefreshListView) query.findViewById(R.id.pull_listView)).getRefreshableView();
        waitFor(() -> list.getCount() == 3);
        // The phone's city picks the province; nearest first, km from its position (central Shanghai).
        assertTrue(shownTexts(list), shownTexts(list).startsWith("2.5|上海浦西路虎中心|"));
        click(query.findViewById(R.id.tv_title_screen));
        // The place popup's header shows the current province, 上海.
        assertEquals("上海", ((TextView) popup(R.id.tv_site_loc)).getText().toString());
        GridView places = (GridView) popup(R.id.gridView_site_city);
        // Province cells fill in asynchronously; two are expected.
        waitFor(() -> places.getChildCount() == 2);
        assertEquals("上海|广东|", shownTexts(places));
        // Choosing 上海 reloads the list, which again holds three dealers.
        clickRow(places, 0);
        waitFor(() -> list.getCount() == 3);
        assertTrue(shownTexts(list).contains("上海浦西路虎中心"));
        click(query.findViewById(R.id.tv_title_sort));
        // After the comprehensive sort, row 1 is expected to be 上海浦东路虎中心 once it shows, as the
        // name check on the dealer screen confirms.
        click(popup(R.id.rtl_dealer_sort_comprehensive));
        waitFor(() -> shownTexts(list).contains("上海浦东路虎中心|"));
        clickRow(list, 1);
        Activity dealer = next(query, DealerMainActivity.class);
        TextView name = dealer.findViewById(R.id.tv_dealer_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("上海浦东路虎中心", name.getText().toString());
        assertEquals("上门取送车|移动支付|", shownTexts(dealer.findViewById(R.id.service0)) + shownTexts(dealer.findViewById(R.id.service1)));
        click(dealer.findViewById(R.id.tv_navigation));
        // With no map app to hand off to, navigation only shows this alert.
        assertEquals("请先安装\n高德地图或百度地图", alert());
        click(dealer.findViewById(R.id.iv_dealer_call));
        // The call button first asks with the dealer's number; only the positive button starts the
        // call.
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("021-58000002", shadowOf(call).getMessage().toString());
        click(call.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent dial = shadowOf(dealer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:021-58000002", dial.getAction() + " " + dial.getData());
        // The dealer is favoured here; the mark is checked on the query list after going back.
        click(dealer.findViewById(R.id.iv_dealer_collect));
        settle(500);
        click(dealer.findViewById(R.id.btn_commit));
        // Booking from a dealer page opens the booking screen with that dealer preset instead of
        // the default one.
        Activity booking = next(dealer, ResMainActivity.class);
        settle(1000);
        assertEquals("上海浦东路虎中心", ((TextView) booking.findViewById(R.id.tv_dealer_name)).getText().toString());
        click(dealer.findViewById(R.id.iv_title_back));
        back(query, dealer);
        // Child views are indexed from the first visible row, so adapter row 1 is child 1 - first;
        // with row 0 first visible that is child 1.
        waitFor(() -> list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.iv_dealer_collect).isShown());
    }

    @Test
    public void storeGoodsAreFavouredPutInTheCartDeletedByASwipeAndBookedForFitting() {
        MainActivity main = home();
        drag(main.findViewById(R.id.fab), 0);
        settle(1500);
        click(main.findViewById(R.id.store));
        Activity store = next(main, StoreMainActivity.class);
        // The store has loaded once its LinearLayout holds two children.
        waitFor(() -> find(store.findViewById(R.id.convent_store), LinearLayout.class).getChildCount() == 2);
        HorizontalListView menu = store.findViewById(R.id.horizontalListView_goods_menu);
        clickRow(menu, 1);
        ListView goods = store.findViewById(101).findViewById(R.id.listView_page_goods);
        // Menu row 1's goods page lists one product with its price.
        assertEquals("全地形车顶行李架|¥4580.00|", shownTexts(goods));
        clickRow(goods, 0);
        Activity detail = next(store, StoreDetailActivity.class);
        TextView model = detail.findViewById(R.id.tv_goods_type);
        waitFor(() -> model.getText().length() > 0);
        // The model label starts on the first model, 揽胜; picking row 1 below switches to 发现神行.
        assertEquals("适用车型：揽胜", model.getText().toString());
        click(detail.findViewById(R.id.rtl_goods_type));
        ListView models = (ListView) popup(R.id.listView_job_select);
        assertEquals("揽胜|发现神行|", shownTexts(models));
        clickRow(models, 1);
        GridView recommended = detail.findViewById(R.id.gridView_goods_recommend);
        // The recommendations reload for the chosen model.
        waitFor(() -> shownTexts(recommended).equals("全地形车顶行李架|¥4580.00|可拆卸拖车钩|¥6800.00|"));
        click(detail.findViewById(R.id.iv_collect));
        settle(500);
        // The favourite icon is checked by the resource its drawable was created from.
        assertEquals(R.mipmap.staremptyj2x, shadowOf(((ImageView) detail.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        click(detail.findViewById(R.id.tv_add_shopping_cart));
        assertEquals("添加成功", alert());
        click(detail.findViewById(R.id.iv_shopping_cart));
        Activity cart = next(detail, ShoppingCartActivity.class);
        ListView list = cart.findViewById(R.id.list_goods);
        // Two cart rows are awaited; row 1 is the one swiped and deleted.
        waitFor(() -> list.getChildCount() == 2);
        drag(list.getChildAt(1), 0);
        // A non-zero scroll shows the swipe opened the row's menu; its delete button has no id and
        // is found by text.
        assertTrue(list.getChildAt(1).getScrollX() != 0);
        click(text(list.getChildAt(1), "删除"));
        waitFor(() -> list.getChildCount() == 1);
        click(cart.findViewById(R.id.btn_res_install));
        Activity booking = next(cart, ResMainActivity.class);
        // The item left in the cart becomes the fitting to book, with the model picked on the
        // detail screen.
        assertEquals("全地形车顶行李架|已选择型号：发现神行|¥4580.00|", shownTexts(booking.findViewById(R.id.listView_fitting)));
        click(booking.findViewById(R.id.rtl_service_date));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(booking.findViewById(R.id.btn_done_reservation));
        assertEquals("预约提交成功", alert());
        Activity booked = next(booking, ResSuccessOrDetailActivity.class);
        waitFor(() -> shownTexts(booked.findViewById(R.id.listView_fitting)).startsWith("全地形车顶行李架|"));
        assertEquals("配件安装", ((TextView) booked.findViewById(R.id.tv_order_type)).getText().toString());
        // The booking screen finished after submit; handing its result to the cart leaves the cart
        // with no rows.
        back(cart, booking);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void theHealthCheckShowsTheLatestCheckItsSectionsAndBooksTheCheckingDealer() {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_jiangkang));
        Activity health = next(main, HealthMainActivity.class);
        TextView last = health.findViewById(R.id.data_last);
        // The latest check date appears once health data has loaded; the next date, sections and
        // promotions are read only after that.
        waitFor(() -> last.getText().toString().equals("2026-11-20"));
        assertEquals("2027-05-20", ((TextView) health.findViewById(R.id.data_next)).getText().toString());
        assertEquals("春季保养季|", shownTexts(health.findViewById(R.id.jcnvivhd)));
        assertEquals("越野体验营|", shownTexts(health.findViewById(R.id.dpnvivhd)));
        click(health.findViewById(R.id.lljc));
        Activity engine = next(health, HealthDetailActivity.class);
        // The engine detail lists its items and an update time matching the last check date.
        waitFor(() -> shownTexts(engine.findViewById(R.id.list_item)).equals("机油|冷却液|更新时间：2026年11月20日|"));
        click(health.findViewById(R.id.ll_data_last));
        Activity visit = next(health, HealthLastActivity.class);
        // Every text on the last-visit screen in view order: header, date, dealer, address,
        // mileage and a check number.
        assertEquals("上次进厂详情|2026-11-20|上海浦西路虎中心|上海市徐汇区龙华中路600号|23500 km|JC20261120001|",
                shownTexts(visit.getWindow().getDecorView()));
        click(health.findViewById(R.id.jcnvivhd));
        next(health, ActivityDetailActivity.class);
        click(health.findViewById(R.id.showtext));
        // The screen started from showtext is awaited rather than taken at once, and checked by
        // its class name.
        assertEquals(RepairMainActivity.class.getName(), waitForStart(health, 3000).getComponent().getClassName());
        click(health.findViewById(R.id.email_sign_in_button));
        // The booking button opens booking with the dealer of the last check.
        Activity booking = next(health, ResMainActivity.class);
        assertEquals("上海浦西路虎中心", ((TextView) booking.findViewById(R.id.tv_dealer_name)).getText().toString());

        click(health.findViewById(R.id.rtl_select_car));
        ListView cars = (ListView) popup(R.id.listView_pop);
        assertEquals("揽胜|沪A12345|发现神行|沪B67890|", shownTexts(cars));
        // Row 1 is the second car, 发现神行 沪B67890, which has no check record: selecting it shows an
        // alert and resets the last date.
        click(cars.getChildAt(1));
        assertEquals("暂无检查记录", alert());
        assertEquals("暂无", last.getText().toString());
        // With no record the engine section only alerts and starts no screen.
        click(health.findViewById(R.id.lljc));
        assertEquals("暂无检查记录", alert());
        assertEquals(null, shadowOf(health).getNextStartedActivity());
    }

    /** The view that shows the text (buttons without an id: pickers, swipe menus). */
    private static View text(View view, String text) {
        // Depth-first with children in order: the first matching TextView wins, null means no view
        // shows that exact text, and a view that is not a group skips the loop.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
