/*
 * Drives the traffic-violation lookup screens and the vehicle health-check screens. A class-wide
 * tall screen qualifier applies, which two health tests narrow to a small screen. Screens are
 * built directly or reached through CarJobsTest.tile, and each following screen is built by the
 * test from the intent the previous one recorded. The helpers serve the tests here: logInWithCars
 * fills the app's car list with a blocking call, waitForStart and waitForStartForResult poll for a
 * recorded start, row climbs to a list item, and dialogText reads the first text of the latest
 * dialog.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static com.capgemini.app.ui.activity.MapJobsTest.find;
import static com.capgemini.app.ui.activity.MapJobsTest.text;
import static com.capgemini.app.ui.activity.MapJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.ValuationDetailsDialog;
import com.bellatra.lrapp.utils.AppUtils;
import com.capgemini.app.TestBackend;
import com.capgemini.app.api.RetrofitManager;
import com.tortavo.base.bean.RequestBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Traffic-violation lookup (own car, other car), on a tall screen: its lists don't scroll; vehicle
 * health check and repair valuation, at the default screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CarCheckJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /** Logs in and loads the user's cars as the home page does. */
    static void logInWithCars(String mobile) {
        // Must run before the request is built, since AppUtils.getUserId reads the user this login
        // stores.
        TestBackend.logIn(mobile);
        RequestBean request = new RequestBean();
        request.addParams("userId", AppUtils.getUserId());
        request.addParams("appType", "APP02");
        request.addParams("displayStart", 1);
        request.addParams("displayLength", 20);
        // blockingFirst sets the car list before returning, so a screen built right after finds
        // the cars without any wait.
        JLRApplication.getInstance().setCars(RetrofitManager.getService()
                .userIdQuery(JLRApplication.getToken(), request.getParam()).blockingFirst().getObj());
    }

    @Test
    public void ownCarViolationsAreLookedUpWithTheCitysRules() {
        logInWithCars("13800000001");
        Activity illegal = Robolectric.buildActivity(IllegalActivity.class, new Intent()).setup().get();
        // The plate is shown split: the province prefix in one view and the rest in the edit
        // field.
        assertEquals("沪", text(illegal, R.id.tv_car_no));
        assertEquals("A12345", text(illegal, R.id.et_num));
        // The first click only looks up the city's rules, which changes the engine hint. The
        // second click starts the lookup screen.
        click(illegal.findViewById(R.id.tv_select));
        waitFor(() -> "您可输入发动机号后6位".equals(String.valueOf(((EditText) illegal.findViewById(R.id.et_engine)).getHint())));
        // Spaces the second click on the same view from the first, so the app's double-click guard
        // counts it as a new click.
        settle(100);
        click(illegal.findViewById(R.id.tv_select));
        Intent next = waitForStart(illegal);
        assertEquals(IllegalSelectActivity.class.getName(), next.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(IllegalSelectActivity.class, next).setup().get();
        // Lets the lookup reply fill the result screen before it is read.
        settle(300);
        assertEquals("沪A12345", text(result, R.id.tv_car_no));
        assertEquals("400", text(result, R.id.tv_money));
        assertEquals("3", text(result, R.id.tv_branch));
        assertEquals("2", text(result, R.id.tv_num));
        assertTrue(texts(result).toString(), texts(result).contains("上海延安高架路(近石门一路)") && texts(result).contains("上海世纪大道"));
    }

    @Test
    public void ownCarLookupRefusesAPlateStartingWithADigitAndAShortEngineNumber() {
        logInWithCars("13800000001");
        Activity illegal = Robolectric.buildActivity(IllegalActivity.class, new Intent()).setup().get();
        ((EditText) illegal.findViewById(R.id.et_num)).setText("1A2345");
        click(illegal.findViewById(R.id.tv_select));
        assertEquals("车牌号输入有误", dialogText());

        settle(100);
        ((EditText) illegal.findViewById(R.id.et_num)).setText("A12345");
        click(illegal.findViewById(R.id.tv_select));
        waitFor(() -> "您可输入发动机号后6位".equals(String.valueOf(((EditText) illegal.findViewById(R.id.et_engine)).getHint())));
        settle(100);
        ((EditText) illegal.findViewById(R.id.et_engine)).setText("0001");
        click(illegal.findViewById(R.id.tv_select));
        assertEquals("发动机号输入有误", dialogText());
        // A long settle, then no recorded start, shows that neither refusal led to the lookup
        // screen.
        settle(1000);
        assertEquals(null, shadowOf(illegal).getNextStartedActivity());
    }

    @Test
    public void otherCarLookupChecksTheVinLengthRefusesUnknownCitiesAndKeepsANewPlateInTheHistory() {
        logInWithCars("13800000001");
        Activity other = Robolectric.buildActivity(OtherCarActivity.class, new Intent()).setup().get();
        waitFor(() -> texts(other).contains("苏E88888"));

        // Choosing a history plate loads that city's rules. Here the rules ask for the VIN's last
        // six characters and hide the engine row, so the four-character VIN below is refused.
        click(find(other, "苏E88888"));
        waitFor(() -> "您可输入车架号后6位".equals(String.valueOf(((EditText) other.findViewById(R.id.et_vin)).getHint())));
        assertFalse(other.findViewById(R.id.rl_engine).isShown());
        ((EditText) other.findViewById(R.id.et_vin)).setText("8888");
        click(other.findViewById(R.id.tv_select));
        assertEquals("VIN号输入有误", dialogText());

        settle(100);
        // plate writes straight into the views instead of typing on the keyboard. Closing the
        // keyboard then triggers the city check.
        plate(other, "浙", "A11111");
        click(other.findViewById(R.id.tv_close_keyboard));
        settle(1000);
        assertEquals("暂不支持该城市查询", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        plate(other, "沪", "E24680");
        click(other.findViewById(R.id.tv_close_keyboard));
        // Waits for the city rules of the new plate before the VIN and engine fields are filled.
        settle(1000);
        ((EditText) other.findViewById(R.id.et_vin)).setText("LSVAB4188E2124680");
        ((EditText) other.findViewById(R.id.et_engine)).setText("ENX24680");
        click(other.findViewById(R.id.tv_select));
        // The lookup is started for a result. Its back button sets that result, and the test hands
        // it to OtherCarActivity itself, because the two activities were built separately.
        ShadowActivity.IntentForResult select = waitForStartForResult(other);
        Activity result = Robolectric.buildActivity(IllegalSelectActivity.class, select.intent).setup().get();
        assertEquals("0", text(result, R.id.tv_num));
        assertTrue(result.findViewById(R.id.rl_is_null).isShown());
        click(result.findViewById(R.id.iv_back));
        shadowOf(other).receiveResult(select.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // A plate not in the history before the lookup appears there once the result comes back.
        waitFor(() -> texts(other).contains("沪E24680"));
    }

    @Test
    public void aDeletedHistoryPlateStaysGoneWhenTheScreenOpensAgain() {
        logInWithCars("13800000001");
        Activity other = Robolectric.buildActivity(OtherCarActivity.class, new Intent()).setup().get();
        waitFor(() -> texts(other).contains("沪D13579"));
        // The delete icon is a sibling of the plate text, so it is searched from the text's
        // parent.
        click(((View) find(other, "沪D13579").getParent()).findViewById(R.id.iv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        waitFor(() -> !texts(other).contains("沪D13579"));

        // A fresh screen reloads the history. Waiting for another plate first makes sure the list
        // has loaded before the deleted plate's absence is checked.
        Activity again = Robolectric.buildActivity(OtherCarActivity.class, new Intent()).setup().get();
        waitFor(() -> texts(again).contains("苏E88888"));
        assertFalse(texts(again).contains("沪D13579"));
    }

    @Test
    public void healthCheckShowsTheProblemPositionsAndItsPostponedRepairs() {
        TestBackend.logIn("13800000001");
        Activity evhc = CarJobsTest.tile("车辆健康报告", EvhcMainActivity.class);
        waitFor(() -> texts(evhc).contains("制动系统"));
        assertEquals("更新日期：2026-11-20 16:00:00", text(evhc, R.id.tv_update_time));
        assertFalse(texts(evhc).contains("轮胎"));
        assertTrue(evhc.findViewById(R.id.evhcpos478).isShown());
        assertFalse(evhc.findViewById(R.id.evhcpos3).isShown());

        click(row(find(evhc, "制动系统")));
        Intent next = shadowOf(evhc).getNextStartedActivity();
        assertEquals(EvhcCheckActivity.class.getName(), next.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(EvhcCheckActivity.class, next).setup().get();
        waitFor(() -> texts(check).contains("前刹车片磨损至3mm"));
        assertFalse(texts(check).contains("刹车油含水量偏高"));
        // getRootView climbs from the postponed item's text to its window root, where the detail
        // link is looked up.
        click(find(check, "暂不处理").getRootView().findViewById(R.id.tv_view_detail));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ValuationDetailsDialog);
        assertEquals("¥ 1500.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void healthDetailsShowTheLastValuationAndAnotherCarsCheckListsItsOwnItems() {
        TestBackend.logIn("13800000001");
        Activity evhc = CarJobsTest.tile("车辆健康报告", EvhcMainActivity.class);
        waitFor(() -> texts(evhc).contains("制动系统"));
        settle(500);
        click(evhc.findViewById(R.id.rl_details));
        // The details open in a popup window, which only the application shadow can reach.
        View details = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("陈顾问", ((TextView) details.findViewById(R.id.tv_consultant)).getText().toString());
        assertEquals("建议更换前刹车片", ((TextView) details.findViewById(R.id.tv_suggest)).getText().toString());
        assertEquals("23000 KM", ((TextView) details.findViewById(R.id.tv_total_miles)).getText().toString());
        // Dismissed so the car-change popup below becomes the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        settle(100);
        click(evhc.findViewById(R.id.tv_car_change));
        settle(300);
        View cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<TextView> found = new ArrayList<>();
        // collect puts every TextView whose text equals the label into found.
        MapJobsTest.collect(cars, "沪B67890", found, null);
        click(row(found.get(0)));
        waitFor(() -> texts(evhc).contains("蓄电池"));
        assertFalse(texts(evhc).contains("制动系统"));
        assertTrue(evhc.findViewById(R.id.evhcpos5).isShown());
        // After switching cars, only the positions of the new car's problems are shown.
        assertFalse(evhc.findViewById(R.id.evhci1).isShown());

        click(row(find(evhc, "蓄电池")));
        // getNextStartedActivity is used once here, so the start recorded by this row click is the
        // one built.
        Activity check = Robolectric.buildActivity(EvhcCheckActivity.class, shadowOf(evhc).getNextStartedActivity()).setup().get();
        settle(500);
        assertEquals("沪B67890", text(check, R.id.tv_car_num));
        assertTrue(texts(check).toString(), texts(check).contains("蓄电池电压"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aCarWithoutAWorkshopVisitShowsNoHealthData() {
        TestBackend.logIn("13800000002");
        Activity evhc = CarJobsTest.tile("车辆健康报告", EvhcMainActivity.class);
        // For a user whose car has no workshop visit, the update line carries the message and a
        // dialog also shows. The details entry is then hidden.
        waitFor(() -> "当前车辆暂无进厂数据".equals(text(evhc, R.id.tv_update_time)));
        assertEquals("暂无进厂数据", dialogText());
        assertFalse(evhc.findViewById(R.id.rl_details).isShown());
    }

    static void plate(Activity activity, String province, String rest) {
        TextView prefix = activity.findViewById(R.id.tv_car_no);
        // Forced visible, so the prefix counts as filled whatever state the screen left it in.
        prefix.setVisibility(View.VISIBLE);
        prefix.setText(province);
        ((EditText) activity.findViewById(R.id.et_num)).setText(rest);
    }

    /**
     * The view must lie inside a RecyclerView. Otherwise the climb reaches a parent that is not a
     * View and the cast fails.
     */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Expects a dialog to exist. It gives the first text in tree order, or an empty string when
     * the dialog has none.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        MapJobsTest.collect(dialog.getWindow().getDecorView(), null, null, texts);
        return texts.isEmpty() ? "" : texts.get(0);
    }

    static Intent waitForStart(Activity from) {
        // getNextStartedActivity removes what it returns, so the one-element array keeps the
        // intent the lambda saw for the caller.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static ShadowActivity.IntentForResult waitForStartForResult(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Same as waitForStart, for starts made with startActivityForResult.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }
}
