/*
 * Robolectric tests for the points screen and the member-level screen, run against the test
 * backend started once for the class. Some tests reach the screens from the home page and check
 * the seeded history and score. Others start them directly with the extras built by points: a user
 * without a car is sent to bind one, and one with many records pages through them with
 * PayJobsTest.pullUp. Every test ends with a 100 ms settle, so that pending click work runs.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static com.capgemini.app.ui.activity.CouponJobsTest.next;
import static com.capgemini.app.ui.activity.CouponJobsTest.row;
import static com.capgemini.app.ui.activity.CouponJobsTest.start;
import static com.capgemini.app.ui.activity.CouponJobsTest.text;
import static com.capgemini.app.ui.activity.PayJobsTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.capgemini.app.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Points and membership: the points history and the member level. */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void letClicksRun() {
        settle(100);
    }

    static Intent points(String point) {
        // Builds the extras a points screen is started with: the point total as a string, which
        // may be null, and the mall URL.
        return new Intent().putExtra("point", point).putExtra("pointMallURL", "h5/points-mall");
    }

    @Test
    public void pointsShowTheirHistoryAndExpiringTipAndTheMemberLevelShowsTheScore() {
        MyIntegralActivity points = ExploreJobsTest.fromHome("13800000001", 3, "积分", MyIntegralActivity.class);
        // The header shows the seeded total, and the history rows follow in the order the backend
        // returns.
        assertEquals("280", text(points, R.id.jifen));
        RecyclerView rows = points.findViewById(R.id.recycler_view);
        assertEquals("+200", text(row(rows, 0), R.id.intergral_num));
        assertEquals("绑定车辆", text(row(rows, 0), R.id.intergral_name));
        assertEquals("完善资料", text(row(rows, 2), R.id.intergral_name));
        // The expiring-points tip appears only after a separate load.
        waitFor(() -> points.findViewById(R.id.expiringPoint).getVisibility() == View.VISIBLE);
        assertEquals("50积分即将过期", text(points, R.id.expiringPoint));
        click(points.findViewById(R.id.tv_shopping));
        // The mall link sends a url that ends in h5/pointMall to the mall screen.
        assertTrue(next(points, IntegralShoppingMallActivity.class).getStringExtra("url").endsWith("h5/pointMall"));

        MemberScoreActivity member = ExploreJobsTest.fromHome("13800000001", 3, "会员权益", MemberScoreActivity.class);
        waitFor(() -> "280".equals(text(member, R.id.tv_score)));
        assertEquals(View.VISIBLE, member.findViewById(R.id.sv_step).getVisibility());
        // This user has cars, so the progress steps show and the no-car prompt stays hidden.
        assertEquals(View.GONE, member.findViewById(R.id.tv_nocar2).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.rl_show).getVisibility());
        click(member.findViewById(R.id.rl_show));
        // The rl_show panel hides itself when it is clicked.
        assertEquals(View.GONE, member.findViewById(R.id.rl_show).getVisibility());
    }

    @Test
    public void aUserWithoutCarOrPointsIsAskedToBindACarAndSeesNoHistory() {
        CouponJobsTest.logInWithCars("13800000003");
        // A null point extra is shown as 0.
        MyIntegralActivity points = start(MyIntegralActivity.class, points(null));
        assertEquals("0", text(points, R.id.jifen));
        waitFor(() -> points.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // With no history the empty view shows and the expiring tip stays hidden.
        assertEquals(View.GONE, points.findViewById(R.id.expiringPoint).getVisibility());
        click(points.findViewById(R.id.tv_shopping));
        assertEquals("您还未绑定车辆，是否去绑定？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without a car the mall click only asks, in a dialog; no screen is started within 300 ms.
        assertNull(StartFlowTest.waitForStart(points, 300));

        MemberScoreActivity member = start(MemberScoreActivity.class, new Intent());
        waitFor(() -> member.findViewById(R.id.tv_nocar2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, member.findViewById(R.id.sv_step).getVisibility());
        click(member.findViewById(R.id.tv_nocar2));
        // The no-car prompt opens car binding with flag "1".
        assertEquals("1", next(member, BindCarActivity.class).getStringExtra("flag"));
    }

    @Test
    public void morePointsLoadFromTheNextOffsetAndAnEmptyPageKeepsThem() {
        TestBackend.logIn("13800000005");
        // The point extra "11" matches the 11 records this user has.
        MyIntegralActivity points = start(MyIntegralActivity.class, points("11"));
        RecyclerView rows = points.findViewById(R.id.recycler_view);
        // Row index 9 is the last of the first load, ten rows in all.
        assertEquals("2026-06-02 08:00:00", text(row(rows, 9), R.id.intergral_time));
        pullUp(points.findViewById(R.id.srl_activity_detail));
        // One pull appends the eleventh record at index 10.
        assertEquals("2026-06-01 08:00:00", text(row(rows, 10), R.id.intergral_time));
        pullUp(points.findViewById(R.id.srl_activity_detail));
        settle(500);
        // A second pull gets an empty page: the list keeps its 11 rows and the empty view stays
        // hidden.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, points.findViewById(R.id.nodata).getVisibility());
    }
}
