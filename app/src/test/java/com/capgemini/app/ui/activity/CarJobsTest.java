package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.capgemini.app.TestBackend;
import com.capgemini.app.ui.fragment.LoveCarFragment;
import com.capgemini.app.widget.CarCodeInput;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J05 my cars (list, edit, default car, the love-car hub) as the user of 13800000004 goes through them, and J21 the warning-light guide. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    static final String MOBILE = "13800000004";

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theDefaultCarChosenInEditOrOnTheHubIsMarkedInTheListAndShownOnTheHub() {
        TestBackend.logIn(MOBILE);
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rowTexts(rows).size() == 2);
        assertTrue(rowTexts(rows).toString(), rowTexts(rows).get(0).contains("旗舰SUV") && rowTexts(rows).get(1).contains("沪D22222"));
        assertFalse(row(rows, "沪D22222").findViewById(R.id.iv_tag).isShown());

        row(rows, "沪D22222").findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        EditCarActivity edit = Robolectric.buildActivity(EditCarActivity.class, toEdit.intent).setup().get();
        assertEquals("七座SUV", ((TextView) edit.findViewById(R.id.my_carvehicletype)).getText().toString());
        assertEquals("LVXBB2BG7KA400005", ((TextView) edit.findViewById(R.id.tv_car_vin)).getText().toString());
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_off)).isChecked());
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> row(rows, "沪D22222") != null && row(rows, "沪D22222").findViewById(R.id.iv_tag).isShown());
        assertFalse(row(rows, "沪D11111").findViewById(R.id.iv_tag).isShown());

        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("index", "1");
        HomePageActivity homePage = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        waitFor(() -> StartFlowTest.fragment(homePage, LoveCarFragment.class) != null
                && "车牌号：沪D22222".equals(((TextView) homePage.findViewById(R.id.tv_vin)).getText().toString()));
        assertEquals("七座SUV", ((TextView) homePage.findViewById(R.id.tv_name)).getText().toString());

        homePage.findViewById(R.id.tv_car_change).performClick();
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        settle(200);
        row(choices, "沪D11111").performClick();
        assertEquals("车牌号：沪D11111", ((TextView) homePage.findViewById(R.id.tv_vin)).getText().toString());
        RecyclerView again = Robolectric.buildActivity(MyCarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class)).setup().get().findViewById(R.id.recyclerView);
        waitFor(() -> row(again, "沪D11111") != null && row(again, "沪D11111").findViewById(R.id.iv_tag).isShown());
    }

    @Test
    public void aUserWithoutCarsIsSentToBindingWhichNeedsAScannedLicenceAndEditRefusesABadPlate() {
        TestBackend.logIn("13800000099");
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class)).setup().get();
        waitFor(() -> dialogTexts().contains("您尚未绑定任何车辆"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        ShadowActivity.IntentForResult toBind = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("1", toBind.intent.getStringExtra("flag"));
        BindCarActivity bind = Robolectric.buildActivity(BindCarActivity.class, toBind.intent).setup().get();
        bind.findViewById(R.id.tv_submit).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("请扫描行驶证"));

        TestBackend.logIn(MOBILE);
        MyCarListActivity cars = Robolectric.buildActivity(MyCarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class)).setup().get();
        RecyclerView rows = cars.findViewById(R.id.recyclerView);
        waitFor(() -> rowTexts(rows).size() == 2);
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        EditCarActivity edit = Robolectric.buildActivity(EditCarActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        ((CarCodeInput) edit.findViewById(R.id.car_code_input)).setText("沪D1");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("车牌号输入有误"));
        settle(500);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aLampInTheGuideShowsTheServersDescriptionAndALampOfTwoColoursAsksForOneFirst() {
        DashboardViewActivity guide = Robolectric.buildActivity(DashboardViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashboardViewActivity.class)).setup().get();
        RecyclerView lamps = guide.findViewById(R.id.recycler_view_bottom);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        row(lamps, "制动器（红色）").performClick();
        assertEquals(Arrays.asList("制动器（红色）", "制动液液位低或制动系统故障", "请安全停车并联系经销商", "描述", "提示"), popupTexts());

        row(lamps, "一般警告和信息  （琥珀色）").performClick();
        RecyclerView colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        settle(200);
        assertEquals(Arrays.asList("一般警告（琥珀色）", "一般警告（红色）"), rowTexts(colours));
        row(colours, "一般警告（红色）").performClick();
        assertEquals(Arrays.asList("一般警告（红色）", "车辆有严重故障", "请立即安全停车", "描述", "提示"), popupTexts());
    }

    static List<String> popupTexts() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> texts = new ArrayList<>();
        if (popup != null && popup.isShowing()) {
            StartFlowTest.collectTexts(popup.getContentView(), texts);
        }
        return texts;
    }

    static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StartFlowTest.collectTexts(rows.getChildAt(i), texts);
            if (texts.contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static List<String> rowTexts(RecyclerView rows) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StartFlowTest.collectTexts(rows.getChildAt(i), texts);
            all.add(String.join(" ", texts));
        }
        return all;
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            StartFlowTest.collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }
}
