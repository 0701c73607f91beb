/*
 * Robolectric tests for the road-rescue flow, run against the test backend, which is started once
 * with a stub place for address search. Before each test a user is logged in and their cars are
 * loaded. openRoadHelp reaches the rescue screen from its car tile, passing the service agreement
 * on the first visit. One test books a scheduled rescue, claims a rescue right for it, opens the
 * right's card and cancels. The other answers a finished rescue's evaluation and checks that the
 * request does not come back.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static com.capgemini.app.ui.activity.BookingJobsTest.started;
import static com.capgemini.app.ui.activity.BookingJobsTest.text;
import static com.capgemini.app.ui.activity.BookingJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
import com.capgemini.app.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ask for road rescue, claim a rescue right, cancel the rescue; evaluate a finished one. */
@RunWith(RobolectricTestRunner.class)
public class RescueJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
        // The address picker's search returns this stub place, read later as 陆家嘴中心.
        System.setProperty("stub.poi", "陆家嘴中心|上海市浦东新区陆家嘴环路1000号|31.2397|121.4998");
    }

    @Before
    public void logIn() {
        // Runs before each test; the second test then logs in again as another user.
        TestBackend.logIn("13800000001");
        BookingJobsTest.loadCars();
    }

    @Test
    public void aRescueRequestIsUnderWayItsRightIsClaimedAndItCanBeCancelled() {
        Activity help = openRoadHelp(true);
        click(help.findViewById(R.id.rl_select_add));
        Intent pick = shadowOf(help).getNextStartedActivity();
        // The address picker is only recorded, so it is built from the intent and its result is
        // handed back by hand.
        Activity places = Robolectric.buildActivity(MyAdressActivity.class, pick).setup().get();
        ((EditText) places.findViewById(R.id.et_address)).setText("陆家嘴");
        RecyclerView found = places.findViewById(R.id.recyclerView);
        waitFor(() -> found.getChildCount() > 0);
        click(found.getChildAt(0));
        shadowOf(help).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("陆家嘴中心", text(help, R.id.tvAddress));
        click(help.findViewById(R.id.make_time));
        click(help.findViewById(R.id.please_call));
        // A scheduled rescue cannot be requested until a time is chosen.
        assertEquals("请选择预约救援时间！", ShadowToast.getTextOfLatestToast());
        click(help.findViewById(R.id.rl_make_time));
        // Two dialogs in turn are accepted with their positive button, each keeping the value it
        // shows, and the chosen time then appears in tvMakeTime.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String time = text(help, R.id.tvMakeTime);
        click(help.findViewById(R.id.please_call));
        waitFor(() -> "救援车辆正在赶来".equals(text(help, R.id.tvPleaseContext)));
        // The booked time is shown with seconds added as :00.
        assertEquals(time + ":00", text(help, R.id.tv_yy_time));
        assertEquals("旗舰SUV 沪A12345", text(help, R.id.tvMyCarInfo));
        assertEquals("陆家嘴中心", text(help, R.id.tvMyAdd));
        assertEquals(View.VISIBLE, help.findViewById(R.id.cancel_please).getVisibility());

        click(help.findViewById(R.id.follow_equity));
        Activity rights = started(help, FollowEquityActivity.class);
        RecyclerView list = rights.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rights).contains("拖车服务"));
        // Selects the first right row, whose list contains 拖车服务; submitting claims it and closes
        // the screen.
        click(list.findViewById(R.id.rl_root));
        click(rights.findViewById(R.id.tv_submit));
        waitFor(rights::isFinishing);

        click(help.findViewById(R.id.follow_equity));
        // Once a right has been claimed, the same button opens the claimed rights instead of the
        // list to claim from.
        Activity claimed = started(help, EquityServiceActivity.class);
        waitFor(() -> texts(claimed).contains("拖车服务"));
        click(((RecyclerView) claimed.findViewById(R.id.recycler_view)).findViewById(R.id.tv_zxing));
        // The card screen's url carries the claimed right's code.
        assertTrue(started(claimed, EquetiCardActivity.class).getIntent().getStringExtra("url").contains("RIGHT01"));

        click(help.findViewById(R.id.cancel_please));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.submit));
        // After confirming the cancellation the screen returns to its booking state, and after a
        // short settle the rescue details are hidden.
        waitFor(() -> help.findViewById(R.id.rl_now_make).getVisibility() == View.VISIBLE);
        settle(100);
        assertEquals(View.GONE, help.findViewById(R.id.help_details).getVisibility());
    }

    @Test
    public void aFinishedRescueAsksForAnEvaluationUntilItIsGiven() {
        // This user's seed data holds a finished rescue, so a one-button dialog asks for an
        // evaluation on entry.
        TestBackend.logIn("13800000002");
        BookingJobsTest.loadCars();
        openRoadHelp(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomOnebuttonDialog);
        // Kept so it can be told apart from any dialog shown later.
        Dialog ask = ShadowDialog.getLatestDialog();

        // Opens the evaluation directly with the subject id and status that the survey is loaded
        // for.
        Intent intent = new Intent().putExtra("surveySubjectContestId", 9102).putExtra("status", "MSG09");
        HelpServiceEvaluationActivity evaluation = Robolectric.buildActivity(HelpServiceEvaluationActivity.class, intent).setup().get();
        waitFor(() -> "请对本次服务进行评价".equals(text(evaluation, R.id.car_information)));
        assertTrue(texts(evaluation).contains("您对服务人员的态度满意吗？"));
        // Clicks the third star, index 2, of the first question.
        click(((ViewGroup) ((RecyclerView) evaluation.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.star_id)).getChildAt(2));
        click(evaluation.findViewById(R.id.tijiao));
        waitFor(evaluation::isFinishing);
        // The submitted request lists the answered question's tag.
        assertEquals("Q1", evaluation.requestBean.getParam().get("tagList"));

        Activity help = openRoadHelp(false);
        waitFor(() -> help.findViewById(R.id.rl_now_make).getVisibility() == View.VISIBLE);
        // Gives a new evaluation prompt time to appear; the only one-button dialog allowed is the
        // first one.
        settle(1000);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown == ask || !(shown instanceof CommomOnebuttonDialog));
        }
    }

    /** Road help from its love-car tile; the first time through the service agreement. */
    static Activity openRoadHelp(boolean firstTime) {
        // Later visits skip the agreement. The first one ticks the box and accepts, which starts
        // the rescue screen.
        if (!firstTime) {
            return CarJobsTest.tile("一键救援", RoadHelpActivity.class);
        }
        Activity agreement = CarJobsTest.tile("一键救援", ServiceAgreementActivity.class);
        click(agreement.findViewById(R.id.cb_service));
        click(agreement.findViewById(R.id.btn_agreement));
        return started(agreement, RoadHelpActivity.class);
    }
}
