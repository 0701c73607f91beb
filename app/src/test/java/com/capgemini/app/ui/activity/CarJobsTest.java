/*
 * Drives the car screens the way a user reaches them from the home screen. loveCarTab builds
 * HomePageActivity, grants location and waits for the app's car list. tile, carList and bindCar
 * click from there and build the opened screen with BookingJobsTest.started. Tests chain screens
 * by feeding recorded intents and results back by hand, and read text from list rows, dialogs and
 * popups. touch and tapKey drive the app's own keyboard. BookingJobsTest and CarCheckJobsTest
 * reuse tile.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.touch;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.FileUtil;
import com.capgemini.app.TestBackend;
import com.capgemini.app.widget.CarCodeInput;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My cars (list, edit, default car, the love-car hub) as the user of 13800000004 goes through them, car binding
 * with the licence scan, and the warning-light guide; each reached from the love-car tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    /**
     * The user these tests expect to own two cars, so the list tests wait for two rows.
     */
    static final String MOBILE = "13800000004";

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theDefaultCarChosenInEditOrOnTheHubIsMarkedInTheListAndShownOnTheHub() {
        TestBackend.logIn(MOBILE);
        MyCarListActivity list = carList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rowTexts(rows).size() == 2);
        assertTrue(rowTexts(rows).toString(), rowTexts(rows).get(0).contains("旗舰SUV") && rowTexts(rows).get(1).contains("沪D22222"));
        // iv_tag marks the default car; the second car starts without it.
        assertFalse(row(rows, "沪D22222").findViewById(R.id.iv_tag).isShown());

        click(row(rows, "沪D22222").findViewById(R.id.tv_edit));
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        EditCarActivity edit = Robolectric.buildActivity(EditCarActivity.class, toEdit.intent).setup().get();
        assertEquals("七座SUV", ((TextView) edit.findViewById(R.id.my_carvehicletype)).getText().toString());
        assertEquals("LVXBB2BG7KA400005", ((TextView) edit.findViewById(R.id.tv_car_vin)).getText().toString());
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_off)).isChecked());
        // Ticking this box and saving makes the car the default.
        click(edit.findViewById(R.id.cb_off));
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The edit screen was built on its own, so its result is handed to the list by hand.
        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> row(rows, "沪D22222") != null && row(rows, "沪D22222").findViewById(R.id.iv_tag).isShown());
        assertFalse(row(rows, "沪D11111").findViewById(R.id.iv_tag).isShown());

        HomePageActivity homePage = loveCarTab();
        // A new home screen reads the default car just saved.
        waitFor(() -> "车牌号：沪D22222".equals(((TextView) homePage.findViewById(R.id.tv_vin)).getText().toString()));
        assertEquals("七座SUV", ((TextView) homePage.findViewById(R.id.tv_name)).getText().toString());

        click(homePage.findViewById(R.id.tv_car_change));
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // Lets the popup's list lay out its rows before row searches them.
        settle(200);
        click(row(choices, "沪D11111"));
        // Choosing a car on the hub changes the shown car at once. The freshly opened list below
        // shows that it also became the default.
        assertEquals("车牌号：沪D11111", ((TextView) homePage.findViewById(R.id.tv_vin)).getText().toString());
        MyCarListActivity last = carList();
        RecyclerView again = last.findViewById(R.id.recyclerView);
        waitFor(() -> row(again, "沪D11111") != null && row(again, "沪D11111").findViewById(R.id.iv_tag).isShown());

        // Saved without 默认 ticked, the car stays a plain one.
        click(row(again, "沪D22222").findViewById(R.id.tv_edit));
        EditCarActivity plain = Robolectric.buildActivity(EditCarActivity.class, shadowOf(last).getNextStartedActivity()).setup().get();
        click(plain.findViewById(R.id.btn_save));
        waitFor(plain::isFinishing);
        RecyclerView after = carList().findViewById(R.id.recyclerView);
        // Saving the other car unticked leaves the earlier default tagged.
        waitFor(() -> row(after, "沪D11111") != null && row(after, "沪D11111").findViewById(R.id.iv_tag).isShown());
    }

    @Test
    public void theAccessoryTileOpensTheServersAccessoryPage() {
        TestBackend.logIn(MOBILE);
        OriginalAccessActivity shop = tile("原厂附件", OriginalAccessActivity.class);
        // The base URL setting points at the backend, so only the page path is checked.
        assertTrue(shop.getIntent().getStringExtra("url").endsWith("/h5/originalAccessory"));
    }

    @Test
    public void editRefusesAPlateShortenedOnTheKeyboard() {
        TestBackend.logIn(MOBILE);
        MyCarListActivity cars = carList();
        RecyclerView rows = cars.findViewById(R.id.recyclerView);
        waitFor(() -> rowTexts(rows).size() == 2);
        click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        EditCarActivity edit = Robolectric.buildActivity(EditCarActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        // Child 6 is the seventh box, the plate's last. Touching it moves the keyboard's input
        // there before the key tap.
        View lastBox = ((CarCodeInput) edit.findViewById(R.id.car_code_input)).getChildAt(6);
        touch(lastBox, 1, 1);
        tapKey(edit, -3);
        click(edit.findViewById(R.id.btn_save));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("车牌号输入有误"));
        settle(500);
        // The refused save leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }

    /** A reply the club screens cannot take would crash the app. */
    @Test
    public void aScannedLicenceFillsVinAndPlateTheCarIsBoundAndTheOwnerJoinsItsClub() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of failing the thread. The handler
        // is reset before the check below.
        RxJavaPlugins.setErrorHandler(crashes::add);
        TestBackend.logIn("13800000099");
        // A user with no car, so the home screen shows the no-car card that bindCar clicks.
        BindCarActivity bind = bindCar();
        click(bind.findViewById(R.id.tv_submit));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("请扫描行驶证"));
        ShadowDialog.getLatestDialog().dismiss();

        System.setProperty("stub.licence", "LVXBB2BG7KA400099|沪E54321|EN400099");
        try {
            // The finally clears the property even if the scan throws, so it does not reach later
            // scans.
            scan(bind);
        } finally {
            System.clearProperty("stub.licence");
        }
        // boxes joins the box texts in order, so each input must hold exactly the scanned VIN and
        // plate.
        assertEquals("LVXBB2BG7KA400099", boxes(bind.findViewById(R.id.v_code_input)));
        assertEquals("沪E54321", boxes(bind.findViewById(R.id.car_code_input)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_upload_confirm));
        click(bind.findViewById(R.id.tv_submit));
        waitFor(() -> dialogTexts().contains("车辆绑定成功"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // Each screen of the club sign-up is built from the start the previous one recorded.
        ApplyGYHActivity apply = BookingJobsTest.started(bind, ApplyGYHActivity.class);
        click(apply.findViewById(R.id.tv_select));
        DataGYHActivity data = BookingJobsTest.started(apply, DataGYHActivity.class);
        ((EditText) data.findViewById(R.id.et_nike)).setText("七座老王");
        click(data.findViewById(R.id.cb_home));
        click(data.findViewById(R.id.tv_select));
        BookingJobsTest.started(data, HomePageActivity.class);
        RxJavaPlugins.reset();
        // "[]" is the text of an empty list, meaning no RxJava error was raised during the flow.
        assertEquals("[]", crashes.toString());

        RecyclerView rows = carList().findViewById(R.id.recyclerView);
        waitFor(() -> rowTexts(rows).size() == 1);
        // The new car is the user's only one, so the list shows exactly one row.
        assertTrue(rowTexts(rows).toString(), rowTexts(rows).get(0).contains("七座SUV") && rowTexts(rows).get(0).contains("沪E54321"));
        View clubs = ExploreJobsTest.page(homeTab(1), 1, "春季关怀服务月");
        ExploreJobsTest.tap(clubs, "车友会");
        waitFor(() -> ExploreJobsTest.withText(clubs, "七座SUV") != null);
        assertNull(ExploreJobsTest.withText(clubs, "加入七座SUV车友会"));
    }

    @Test
    public void afterTwoFailedScansTheNextOffersManualHelpAndAVinTypedByHandIsChecked() {
        TestBackend.logIn("13800000098");
        BindCarActivity bind = bindCar();
        // Each of the two failing scans shows the retry dialog, which is closed by its cancel
        // button. The third press of the scan button then offers manual upload instead.
        for (int i = 0; i < 2; i++) {
            scan(bind);
            assertTrue(dialogTexts().toString(), dialogTexts().contains("扫描失败，请再次扫描"));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.bind_car_btn_cancel));
        }
        click(bind.findViewById(R.id.btn_scanning));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("请上传行驶证照片，由人工客服协助绑定"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_upload_cancel));

        // Touching the VIN field moves the keyboard's input there. Each character's code is then
        // tapped as a key.
        touch(bind.findViewById(R.id.vin_code), 1, 1);
        for (char c : "LVXAA2AE5LA400098".toCharArray()) {
            tapKey(bind, c);
        }
        click(bind.findViewById(R.id.tv_submit));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("车牌号异常"));
    }

    @Test
    public void aLampInTheGuideShowsTheServersDescriptionAndALampOfTwoColoursAsksForOneFirst() {
        TestBackend.logIn(MOBILE);
        DashboardViewActivity guide = tile("智驾助手", DashboardViewActivity.class);
        RecyclerView lamps = guide.findViewById(R.id.recycler_view_bottom);
        // Expects the screen to show a dialog first, while it loads. Polling until it closes lets
        // the lamp list fill.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(row(lamps, "制动器（红色）"));
        // A lamp of one colour opens its description popup directly; popupTexts gives its texts in
        // tree order.
        assertEquals(Arrays.asList("制动器（红色）", "制动液液位低或制动系统故障", "请安全停车并联系经销商", "描述", "提示"), popupTexts());

        click(row(lamps, "一般警告和信息  （琥珀色）"));
        // A lamp of two colours opens a colour chooser first, whose rows are read after a settle.
        RecyclerView colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        settle(200);
        assertEquals(Arrays.asList("一般警告（琥珀色）", "一般警告（红色）"), rowTexts(colours));
        click(row(colours, "一般警告（红色）"));
        assertEquals(Arrays.asList("一般警告（红色）", "车辆有严重故障", "请立即安全停车", "描述", "提示"), popupTexts());
    }

    /** The home screen on the given tab, tapped as the user does. */
    static HomePageActivity homeTab(int tab) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup().get();
        // The tab strip's first child holds one view per tab, so index tab picks the tab tapped.
        click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(tab));
        return home;
    }

    /** The love-car tab once the user's cars are in. */
    static HomePageActivity loveCarTab() {
        HomePageActivity home = homeTab(0);
        // Granted after the screen is built and before waiting, so the tab can go on to load the
        // cars.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The home screen loads and stores the cars, and tests that open car screens rely on them.
        waitFor(() -> JLRApplication.getInstance().getCars() != null);
        settle(200);
        return home;
    }

    /** Taps the love-car tile with the label (swiping to its page) and gives the screen it opens. */
    static <T extends Activity> T tile(String label, Class<T> type) {
        HomePageActivity home = loveCarTab();
        ViewPager pager = home.findViewById(R.id.viewpager_service);
        List<TextView> found = new ArrayList<>();
        MapJobsTest.collect(pager, label, found, null);
        assertFalse("no tile " + label, found.isEmpty());
        View page = found.get(0);
        // Climbs to the pager's direct child holding the tile, so the pager can be turned to that
        // page.
        while (page.getParent() != pager) {
            page = (View) page.getParent();
        }
        // Shows the page first, because click refuses a view that is not shown.
        pager.setCurrentItem(pager.indexOfChild(page));
        settle(100);
        click(CarCheckJobsTest.row(found.get(0)));
        return BookingJobsTest.started(home, type);
    }

    /** The car list, opened from the car card on the love-car tab. */
    static MyCarListActivity carList() {
        HomePageActivity home = loveCarTab();
        click(home.findViewById(R.id.car_main));
        return BookingJobsTest.started(home, MyCarListActivity.class);
    }

    /** Car binding, opened from the no-car card on the love-car tab. */
    static BindCarActivity bindCar() {
        HomePageActivity home = loveCarTab();
        click(home.findViewById(R.id.no_car));
        return BookingJobsTest.started(home, BindCarActivity.class);
    }

    /** Scan, camera, a photo taken: the licence recognition then answers. */
    static void scan(BindCarActivity bind) {
        // Granted before the scan button so the press opens the camera choice popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(bind.findViewById(R.id.btn_scanning));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(bind).getNextStartedActivityForResult();
        try {
            // Creates an empty file at the save path, so a photo exists when the RESULT_OK with no
            // data arrives.
            FileUtil.getSaveFile(bind).createNewFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(bind).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle(200);
    }

    /** Taps the key of the code on the screen's own keyboard. */
    static void tapKey(Activity activity, int code) {
        KeyboardView keyboard = activity.findViewById(R.id.keyboard_view);
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // Matches the key's first code. With left padding 2, key x 10 and width 40, the touch
            // lands at 2 + 10 + 20 = 32.
            if (key.codes[0] == code) {
                touch(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2f, keyboard.getPaddingTop() + key.y + key.height / 2f);
                return;
            }
        }
        // Fails when the screen's keyboard has no key with that code.
        throw new AssertionError("no key " + code);
    }

    /** The characters shown in the boxes of a code input. */
    static String boxes(View input) {
        List<String> texts = new ArrayList<>();
        StartFlowTest.collectTexts(input, texts);
        return String.join("", texts);
    }

    static List<String> popupTexts() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> texts = new ArrayList<>();
        // Empty when no popup was shown or the latest one has been dismissed.
        if (popup != null && popup.isShowing()) {
            StartFlowTest.collectTexts(popup.getContentView(), texts);
        }
        return texts;
    }

    /**
     * Searches only rows currently laid out, and returns null when none holds the exact text.
     */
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

    /**
     * One string per laid-out row, its texts joined by spaces in tree order.
     */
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
        // Empty when no dialog was shown or the latest one has closed, so checks with contains
        // fail and do not throw.
        if (dialog != null && dialog.isShowing()) {
            StartFlowTest.collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }
}
