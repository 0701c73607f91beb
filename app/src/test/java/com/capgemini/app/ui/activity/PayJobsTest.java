/*
 * Robolectric tests for the pay centre, the bill list, the maintenance history, statements and
 * estimates, run against the test backend. Statement and estimate screens write a PDF to disk, and
 * the tests check those files instead of what is drawn on screen. pdf waits for a file to be
 * complete and then reads it, and statement builds the cache-file name from a statement number and
 * a trade id. pullUp sends a swipe-up touch gesture that makes a list load its next page, and
 * PointJobsTest uses it as well.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static com.capgemini.app.ui.activity.CouponJobsTest.next;
import static com.capgemini.app.ui.activity.CouponJobsTest.row;
import static com.capgemini.app.ui.activity.CouponJobsTest.start;
import static com.capgemini.app.ui.activity.CouponJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.capgemini.app.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Payments and bills: the pay centre, paying a bill, statements and estimates. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class, so the tests share the backend's seeded bills.
        TestBackend.start();
    }

    @After
    public void letClicksRun() {
        // Runs for 100 ms after every test so that work posted by the last clicks finishes before
        // the next test begins.
        settle(100);
    }

    /** The text of the PDF that the screen writes for its PDF view, once it is written whole. */
    static String pdf(File file) {
        // Polls until the file holds the %%EOF trailer that ends a PDF, so a file still being
        // written is never taken as final.
        waitFor(() -> read(file).contains("%%EOF"));
        return read(file);
    }

    static String read(File file) {
        try {
            // A missing file reads as "", so polling can begin before the file exists. ISO-8859-1
            // turns each byte into exactly one char, so literal strings such as "(Amount 560.00)"
            // can be found in binary PDF data.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1) : "";
        } catch (IOException e) {
            // A read failure fails the test, not the wait.
            throw new AssertionError(e);
        }
    }

    static String statement(Activity activity, String statementNo, String tradeId) {
        // The file is named statementNo followed by tradeId, for example ST9002T9002.pdf in the
        // activity's cache directory.
        return pdf(new File(activity.getCacheDir(), statementNo + tradeId + ".pdf"));
    }

    @Test
    public void aBillIsListedItsPaymentStaysUnpaidAndAPaidBillsStatementOpens() {
        MyPayActivity pay = ExploreJobsTest.fromHome("13800000001", 3, "支付中心", MyPayActivity.class);
        RecyclerView bills = pay.findViewById(R.id.recycler_view);
        View open = row(bills, 0);
        assertEquals("保养结算单", text(open, R.id.tv_in_time));
        assertEquals("待支付", text(open, R.id.tv_state));
        assertEquals("1280.00", text(open, R.id.tv_amount));
        // The second bill has no pay button.
        assertEquals(View.GONE, row(bills, 1).findViewById(R.id.iv_pay_pay).getVisibility());

        click(row(bills, 0).findViewById(R.id.iv_pay_pay));
        MyPayTypeSelectActivity select = start(MyPayTypeSelectActivity.class, next(pay, MyPayTypeSelectActivity.class));
        assertEquals("T9001", text(select, R.id.tv_no));
        assertEquals("ST9001", text(select, R.id.tv_jiesuanNo));
        assertEquals("沪A12345", text(select, R.id.tv_carNo));
        // The pay options appear only after loading; rb_1 becomes visible while rb_3 stays hidden.
        waitFor(() -> select.findViewById(R.id.rb_1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, select.findViewById(R.id.rb_3).getVisibility());
        click(select.findViewById(R.id.iv_pay_confirm));
        settle(300);
        // In this setup, confirming payment ends with the 未支付 toast and the select screen stays
        // open.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        // Rebuilding the pay centre from its own intent reloads the list, and the first bill is
        // still shown as pending.
        MyPayActivity again = start(MyPayActivity.class, pay.getIntent());
        RecyclerView still = again.findViewById(R.id.recycler_view);
        assertEquals("待支付", text(row(still, 0), R.id.tv_state));
        click(row(still, 1).findViewById(R.id.iv_pay_details));
        MyPayDetailActivity detail = start(MyPayDetailActivity.class, next(again, MyPayDetailActivity.class));
        // The second bill's statement is for ST9002/T9002 and carries its amount.
        assertTrue(statement(detail, "ST9002", "T9002").contains("(Amount 560.00)"));
    }

    @Test
    public void historyListsStatementsWithTheirCouponsAndAStatementLeadsToItsEstimate() {
        MyPayHistoryActivity history = ExploreJobsTest.fromHome("13800000001", 3, "维保记录", MyPayHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        View older = row(rows, 1);
        assertEquals("保养结算单", text(older, R.id.tv_in_time));
        LinearLayout coupons = older.findViewById(R.id.lay_quan);
        // Coupons are added as child views of lay_quan; the first child shows the coupon name.
        assertEquals("常规保养券", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_quan)).getText().toString());

        click(row(rows, 0).findViewById(R.id.iv_pay_details));
        MyPayDetailActivity detail = start(MyPayDetailActivity.class, next(history, MyPayDetailActivity.class));
        assertTrue(statement(detail, "ST9002", "T9002").contains("(VIN LVXBB2BG7KA400002)"));
        assertEquals("查看估价单", text(detail, R.id.title_right));
        click(detail.findViewById(R.id.title_right));
        start(EstimateNoDetailActivity.class, next(detail, EstimateNoDetailActivity.class));
        // The estimate PDF goes to external storage, in a folder named after the estimate number:
        // EST7002/estimate-EST7002.pdf.
        File estimate = new File(new File(Environment.getExternalStorageDirectory(), "EST7002"), "estimate-EST7002.pdf");
        assertTrue(pdf(estimate).contains("(Estimate EST7002)"));
    }

    @Test
    public void anUnpaidBillsStatementOpensAndAnUnknownEstimateShowsTheServersMessage() {
        CouponJobsTest.logInWithCars("13800000001");
        // The detail screen is opened straight from extras; an unpaid bill's statement opens as
        // well.
        MyPayDetailActivity unpaid = start(MyPayDetailActivity.class, new Intent().putExtra("tradeId", "T9001").putExtra("statementNo", "ST9001"));
        assertTrue(statement(unpaid, "ST9001", "T9001").contains("(Amount 1280.00)"));

        start(EstimateNoDetailActivity.class, new Intent().putExtra("estimateNo", "EST0000"));
        // An unknown estimate number shows the server's message as a toast.
        waitFor(() -> "估价单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePayCentreLoadsTheNextBillsFromTheRowsItHolds() {
        TestBackend.logIn("13800000005");
        MyPayActivity pay = start(MyPayActivity.class, new Intent().putExtra("hasNew", "0"));
        RecyclerView bills = pay.findViewById(R.id.recycler_view);
        // Row index 9, the tenth row, holds the last bill of the first load.
        assertEquals("1000.00", text(row(bills, 9), R.id.tv_amount));
        pullUp(pay.findViewById(R.id.sr_home_activity_list));
        // After one pull the eleventh row appears and the count is 11, so the next load began
        // after the ten rows already held.
        assertEquals("1100.00", text(row(bills, 10), R.id.tv_amount));
        assertEquals(11, bills.getAdapter().getItemCount());
    }

    /** Drags the list up from its end, as a person asks for more rows. */
    static void pullUp(ViewGroup refresh) {
        // All four events share downTime t, so they form one gesture: a press 10 px above the
        // bottom centre, moves up by 60 and then 400 px, and a release, spaced 20 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
