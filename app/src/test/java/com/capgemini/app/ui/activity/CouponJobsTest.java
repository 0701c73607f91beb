/*
 * Robolectric tests for the coupon screens against the running test backend. They cover the user's
 * own coupons (two halves with tabbed pages), a dealer's coupon list and details, claiming and
 * buying, consume records and their paging, screen recreation and a refresh that fails. Screens
 * are reached through the home screen or built directly with extras. start then lets the looper
 * run 300 ms, so the first requests answer before assertions. start and next pair up to follow a
 * screen change and are also called from CommunityJobsTest. row waits for a list to fill and
 * scrolls to a position, and pullDown fakes a drag.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.capgemini.app.TestBackend;
import com.capgemini.app.api.RetrofitManager;
import com.tortavo.base.bean.RequestBean;

import backend.Backend;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Coupons: my coupons, dealer coupons, claiming a free one and buying a paid one. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Once per class, since every test here talks to the backend.
        TestBackend.start();
    }

    /** Lets the last click's re-enabling of clicks run before the looper is reset for the next test. */
    @After
    public void letClicksRun() {
        settle(100);
    }

    /** Logs in and loads the user's cars, as the home screen does before any coupon screen opens. */
    static void logInWithCars(String mobile) {
        TestBackend.logIn(mobile);
        // The car query's parameters: the user id from the session just opened, app type APP02,
        // and the first page of up to 20 cars.
        RequestBean cars = new RequestBean();
        cars.addParams("userId", AppUtils.getUserId());
        cars.addParams("appType", "APP02");
        cars.addParams("displayStart", 1);
        cars.addParams("displayLength", 20);
        // blockingFirst waits for the reply, so the cars are stored before the method returns; a
        // failed call throws here and fails the test.
        JLRApplication.getInstance().setCars(RetrofitManager.getService()
                .userIdQuery(JLRApplication.getToken(), cars.getParam()).blockingFirst().getObj());
    }

    /**
     * After setup, 300 ms of looper time lets the activity's first requests and posted work run.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(300);
        return activity;
    }

    static Intent next(Activity from, Class<?> type) {
        // Waits up to 10000 ms for from to start an activity, and fails unless that intent targets
        // type's class; the intent is returned for start.
        Intent next = StartFlowTest.waitForStart(from, 10000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same read as the activity form, but for a row or page view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, scrolled to once the reply has filled the list. */
    static View row(RecyclerView list, int position) {
        // The adapter must hold position + 1 items; for example, position 1 waits for two.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // Scrolling brings the position into the laid-out range, because a row off screen has no
        // holder.
        list.scrollToPosition(position);
        // The holder appears only after the next layout pass, hence a second wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the given tab page of one of MyCouponActivity's two halves. */
    static RecyclerView page(Fragment half, int tab) {
        // A size greater than tab means the half's pager has created the fragment at that index.
        waitFor(() -> half.getChildFragmentManager().getFragments().size() > tab);
        // The tab is taken by its index among the half's child fragments.
        return half.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void myCouponsListTheFirstCarsUnusedCouponsAndOpenOne() {
        // Opens the coupon screen from the entry on the home screen's tab 3.
        MyCouponActivity coupons = ExploreJobsTest.fromHome("13800000001", 3, "我的卡券", MyCouponActivity.class);
        assertEquals("沪A12345", text(coupons, R.id.tv_car_num));
        // Rows of the first tab in the couponFragment half.
        View first = row(page(coupons.couponFragment, 0), 0);
        assertEquals("常规保养券", text(first, R.id.tv_coupon_name_common));
        assertEquals("有效期：2026-01-01至2027-06-30", text(first, R.id.tv_coupon_time));
        View second = row(page(coupons.couponFragment, 0), 1);
        assertEquals("取送车抵用券", text(second, R.id.tv_coupon_name));
        assertEquals("余额：50", text(second, R.id.tv_remain));

        click(row(page(coupons.couponFragment, 0), 0));
        MyCouponDetailActivity detail = start(MyCouponDetailActivity.class, next(coupons, MyCouponDetailActivity.class));
        assertEquals("2026-01-01 至 2027-06-30", text(detail, R.id.tv_time));
        assertEquals("到店保养时出示", text(detail, R.id.tv_instructions));
        // This coupon's detail offers the reservation link.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_reservation).getVisibility());
    }

    @Test
    public void aFreeDealerCouponClaimedIsAmongMyCoupons() {
        // The cars are loaded as the home screen would load them, because the list is opened
        // directly.
        logInWithCars("13800000002");
        Intent intent = new Intent().putExtra("name", "上海浦东汽车服务中心").putExtra("dealerCode", "SH001");
        CouponListActivity list = start(CouponListActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 1 is a paid coupon with the buy label, and row 0 a free one with the claim label.
        assertEquals("四轮定位优惠券", text(row(rows, 1), R.id.tv_card_name));
        assertEquals("去抢券", text(row(rows, 1), R.id.tv_but));
        View free = row(rows, 0);
        assertEquals("空调清洗套餐券", text(free, R.id.tv_card_name));
        assertEquals("去领取", text(free, R.id.tv_but));

        click(free);
        CouponDetailsActivity detail = start(CouponDetailsActivity.class, next(list, CouponDetailsActivity.class));
        // The claim label is set only once the details arrive, so the test waits for it.
        waitFor(() -> "领取".equals(text(detail, R.id.tv_bottom_but)));
        assertEquals("空调清洗套餐券", text(detail, R.id.tv_title_name));
        click(detail.findViewById(R.id.tv_bottom_but));
        waitFor(() -> detail.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE);
        assertEquals("领取成功！", text(detail, R.id.dialogText));

        // The dialog's right button leads on to my coupons.
        click(detail.findViewById(R.id.tv_dialog_right));
        MyCouponActivity mine = start(MyCouponActivity.class, next(detail, MyCouponActivity.class));
        // rl_cs switches the pager to the csFragment half, which assertSame checks against the
        // adapter's current item.
        click(mine.findViewById(R.id.rl_cs));
        assertSame(mine.csFragment, ((FragmentPagerAdapter) mine.myViewpage.getAdapter()).getItem(mine.myViewpage.getCurrentItem()));
        View claimed = row(page(mine.csFragment, 0), 0);
        assertEquals("空调清洗套餐券", text(claimed, R.id.tv_card_name));
        // The claimed coupon names the dealer it came from.
        assertEquals("上海浦东汽车服务中心", text(claimed, R.id.tv_dealer_name));
    }

    @Test
    public void aSecondClaimIsRefusedASoldOutCouponCannotBeClaimedAndAPaidOneStaysUnpaid() {
        logInWithCars("13800000001");
        Intent claimed = new Intent().putExtra("couponId", "41").putExtra("dealerCode", "SH001").putExtra("name", "上海浦东汽车服务中心");
        CouponDetailsActivity again = start(CouponDetailsActivity.class, claimed);
        waitFor(() -> "领取".equals(text(again, R.id.tv_bottom_but)));
        click(again.findViewById(R.id.tv_bottom_but));
        waitFor(() -> again.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE);
        // Coupon 41 was already claimed by this user, so the second claim is refused in the
        // dialog.
        assertEquals("您已领取过该优惠券", text(again, R.id.dialogText));
        // The refusal dialog has no right button to go on.
        assertEquals(View.GONE, again.findViewById(R.id.tv_dialog_right).getVisibility());

        Intent soldOut = new Intent().putExtra("couponId", "43").putExtra("dealerCode", "SH002").putExtra("name", "上海徐汇汽车服务中心");
        CouponDetailsActivity none = start(CouponDetailsActivity.class, soldOut);
        // Coupon 43 reads as sold out, and its button cannot be tapped.
        waitFor(() -> "已领完".equals(text(none, R.id.tv_bottom_but)));
        assertFalse(none.findViewById(R.id.tv_bottom_but).isClickable());

        Intent paid = new Intent().putExtra("couponId", "42").putExtra("dealerCode", "SH001").putExtra("name", "上海浦东汽车服务中心");
        CouponDetailsActivity buy = start(CouponDetailsActivity.class, paid);
        // Coupon 42 is a paid one: it shows the buy label and a price of 99.0.
        waitFor(() -> "去抢券".equals(text(buy, R.id.tv_but)));
        assertEquals("¥99.0", text(buy, R.id.tv_price));
        click(buy.findViewById(R.id.tv_but));
        BuyCouponActivity pay = start(BuyCouponActivity.class, next(buy, BuyCouponActivity.class));
        assertEquals("四轮定位优惠券", text(pay, R.id.tv_coupon_title));
        assertEquals("使用经销商：上海浦东汽车服务中心", text(pay, R.id.tv_coupon_dealer));
        // Once the payment options load, two are shown and the third stays hidden.
        waitFor(() -> pay.findViewById(R.id.rb_1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rb_2).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rb_3).getVisibility());
        // More than a second passes, so the countdown ticks at least once.
        settle(1100);
        // A countdown starting at 15:00 would read 14:58 after 1.1 s and match; on failure the
        // message is the text shown.
        assertTrue(text(pay, R.id.tv_time), text(pay, R.id.tv_time).startsWith("14:5"));
        click(pay.findViewById(R.id.tv_pay_confirm));
        settle(300);
        // Confirming without a completed payment shows an unpaid toast and keeps the screen open.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        MyCouponActivity mine = start(MyCouponActivity.class, new Intent());
        click(mine.findViewById(R.id.rl_cs));
        RecyclerView unused = page(mine.csFragment, 0);
        assertEquals("空调清洗套餐券", text(row(unused, 0), R.id.tv_card_name));
        // Only the claimed free coupon is listed, so the unpaid purchase added nothing.
        assertEquals(1, unused.getAdapter().getItemCount());
    }

    @Test
    public void anotherCarPickedInTheHeaderHasItsOwnCouponsOnRefresh() {
        MyCouponActivity coupons = ExploreJobsTest.fromHome("13800000001", 3, "我的卡券", MyCouponActivity.class);
        RecyclerView unused = page(coupons.couponFragment, 0);
        assertEquals("常规保养券", text(row(unused, 0), R.id.tv_coupon_name_common));
        // Opens the car chooser popup; row 1 is the second car.
        click(coupons.findViewById(R.id.tv_car_change));
        PopupWindow cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row(cars.getContentView().findViewById(R.id.recycler_view), 1));
        assertEquals("沪B67890", text(coupons, R.id.tv_car_num));

        View page = coupons.couponFragment.getChildFragmentManager().getFragments().get(0).getView();
        // The new car's coupons are loaded when the first tab's page is pulled to refresh.
        pullDown(page.findViewById(R.id.srl_activity_detail));
        waitFor(() -> page.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // The earlier list is hidden once the empty view shows.
        assertEquals(View.GONE, unused.getVisibility());
    }

    @Test
    public void onlyAStoredValueCouponOffersItsConsumeRecords() {
        MyCouponActivity coupons = ExploreJobsTest.fromHome("13800000001", 3, "我的卡券", MyCouponActivity.class);
        click(row(page(coupons.couponFragment, 0), 0));
        MyCouponDetailActivity common = start(MyCouponDetailActivity.class, next(coupons, MyCouponDetailActivity.class));
        // Row 0, a common coupon, hides the consume record link.
        assertEquals(View.GONE, common.findViewById(R.id.tv_consume_record).getVisibility());

        // Row 1 is the stored-value coupon, the one that shows a balance.
        click(row(page(coupons.couponFragment, 0), 1));
        MyCouponDetailActivity stored = start(MyCouponDetailActivity.class, next(coupons, MyCouponDetailActivity.class));
        assertEquals(View.VISIBLE, stored.findViewById(R.id.tv_consume_record).getVisibility());
        click(stored.findViewById(R.id.tv_consume_record));
        ConsumeRecordActivity records = start(ConsumeRecordActivity.class, next(stored, ConsumeRecordActivity.class));
        RecyclerView rows = records.findViewById(R.id.ry_consum_record);
        assertEquals("-¥30", text(row(rows, 0), R.id.tv_consume_money));
        assertEquals("2026-06-01 10:00:00", text(row(rows, 1), R.id.tv_time));
    }

    @Test
    public void moreConsumeRecordsLoadFromTheNextOffset() {
        MyCouponActivity coupons = ExploreJobsTest.fromHome("13800000001", 3, "我的卡券", MyCouponActivity.class);
        click(row(page(coupons.couponFragment, 0), 1));
        MyCouponDetailActivity stored = start(MyCouponDetailActivity.class, next(coupons, MyCouponDetailActivity.class));
        click(stored.findViewById(R.id.tv_consume_record));
        ConsumeRecordActivity records = start(ConsumeRecordActivity.class, next(stored, ConsumeRecordActivity.class));
        RecyclerView rows = records.findViewById(R.id.ry_consum_record);
        // The first load gives ten records, at positions 0 to 9.
        assertEquals("2026-06-09 10:00:00", text(row(rows, 9), R.id.tv_time));
        assertEquals(10, rows.getAdapter().getItemCount());
        // Pulling up loads from offset 10, so an eleventh record is added at position 10.
        PayJobsTest.pullUp(records.findViewById(R.id.srl_consum_record));
        assertEquals("2026-06-10 10:00:00", text(row(rows, 10), R.id.tv_time));
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void myCouponsStayListedWhenTheScreenTurns() {
        logInWithCars("13800000001");
        ActivityController<MyCouponActivity> screen = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup();
        settle(300);
        // recreate destroys and rebuilds the activity as a rotation does, so the pages must fill
        // again.
        screen.recreate();
        View pages = screen.get().findViewById(R.id.my_viewpage);
        // The first coupon of each half is searched for in the rebuilt pager.
        waitFor(() -> CommunityJobsTest.withText(pages, "常规保养券") != null);
        waitFor(() -> CommunityJobsTest.withText(pages, "空调清洗套餐券") != null);
    }

    @Test
    public void aRefreshThatFailsOnTheNetworkStopsSpinning() throws Exception {
        MyCouponActivity coupons = ExploreJobsTest.fromHome("13800000001", 3, "我的卡券", MyCouponActivity.class);
        // Waits for the first load, so the refresh below is a second request.
        row(page(coupons.couponFragment, 0), 0);
        ViewGroup refresh = coupons.couponFragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.srl_activity_detail);
        // Keeps the shared backend's port, so the server can come back on the same address.
        Backend backend = TestBackend.running();
        int port = backend.getPort();
        backend.stop();
        pullDown(refresh);
        // After a second the failed request must have reset the header to its idle hint.
        settle(1000);
        // Restarted before the assertion, so the server is back for later tests whatever the
        // result.
        backend.start(port);
        assertNotNull(CommunityJobsTest.withText(refresh, "下拉可以刷新"));
    }

    /** Drags the list down from its top, as a person asks for a refresh. */
    static void pullDown(ViewGroup refresh) {
        // Every event shares one down time, as the events of one gesture do.
        long t = SystemClock.uptimeMillis();
        // Touches at the horizontal middle of the view.
        float x = refresh.getWidth() / 2f;
        // Starts 10 px from the top and moves to 70 and then 410, a 400 px drag down with events
        // 20 ms apart.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 70, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 410, 0));
        // Lifting at the far point releases the pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 410, 0));
    }
}
