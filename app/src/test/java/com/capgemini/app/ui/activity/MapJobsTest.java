/*
 * Robolectric tests for the dealer map, the dealer detail and favourite, the area picker, and the
 * charging-station map, list, detail and map-app navigation, all against a TestBackend started
 * once per class. Robolectric only records intents, so each test starts the next screen from the
 * recorded intent and hands results back with receiveResult, as the framework would. Visible text
 * is read through collect, which walks the decor view and skips hidden subtrees; find and texts
 * build on it, and starOf depends on the dealer row's nesting. Station counts come from map
 * markers whose object is a MarkerSign, so other markers are not counted.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bellatra.lrapp.R;
import com.capgemini.app.bean.MarkerSign;
import com.capgemini.app.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Dealer map, detail, favourite and area picker; charging-station map, list and detail. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void dealerMapListsTheCitysDealersAndTheDetailKeepsTheFavourite() {
        TestBackend.logIn("13800000001");
        Activity map = CarJobsTest.tile("经销商查询", MapActivity.class);
        // The list loads asynchronously, so the test waits for a dealer before reading the order.
        waitFor(() -> texts(map).contains("上海浦东汽车服务中心"));
        List<String> shown = texts(map);
        // The shown order is checked, not just presence; the list's text is the failure message.
        assertTrue(shown.toString(), shown.indexOf("上海徐汇汽车服务中心") < shown.indexOf("上海浦东汽车服务中心"));
        assertEquals("上海市", ((TextView) map.findViewById(R.id.title_right)).getText().toString());
        assertFalse(starOf(map, "上海徐汇汽车服务中心").isChecked());

        // The row, not the name TextView, takes the tap, so its parent is clicked.
        click((View) find(map, "上海徐汇汽车服务中心").getParent());
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(DealerDetalisActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DealerDetalisActivity.class, next).setup().get();
        waitFor(() -> texts(detail).contains("洗车券"));
        assertEquals("上海市徐汇区漕宝路500号", text(detail, R.id.tv_add));
        assertEquals("09:00-18:00", text(detail, R.id.tv_time1));
        click(detail.findViewById(R.id.collection));
        // Lets the favourite request finish before the screen is left, so the result carries the
        // new state.
        settle(1000);
        click(detail.findViewById(R.id.back));
        // Hands the detail's result back to the map, which must then mark the dealer's star.
        shadowOf(map).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> starOf(map, "上海徐汇汽车服务中心").isChecked());

        // A new map instance shows the star too, so the favourite is kept by the backend, not only
        // on the first map.
        Activity again = Robolectric.buildActivity(MapActivity.class, new Intent()).setup().get();
        waitFor(() -> texts(again).contains("上海徐汇汽车服务中心"));
        assertTrue(starOf(again, "上海徐汇汽车服务中心").isChecked());
    }

    @Test
    public void theServiceFilterAndAPickedCityAskForOtherDealers() {
        TestBackend.logIn("13800000001");
        Activity map = CarJobsTest.tile("经销商查询", MapActivity.class);
        waitFor(() -> texts(map).contains("上海徐汇汽车服务中心"));
        click(map.findViewById(R.id.cb_door));
        // Checking a service filter does nothing until commit, which asks for the list again; one
        // dealer then drops out while the other stays.
        click(map.findViewById(R.id.btn_commit));
        waitFor(() -> !texts(map).contains("上海徐汇汽车服务中心"));
        assertTrue(texts(map).contains("上海浦东汽车服务中心"));

        click(map.findViewById(R.id.title_right));
        ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        // The area picker is started for a result and told the current province through an extra.
        assertEquals("上海市", pick.intent.getStringExtra("cur_Province"));
        Activity area = Robolectric.buildActivity(AreaSelectActivity.class, pick.intent).setup().get();
        waitFor(() -> texts(area).contains("江苏省"));
        click(find(area, "江苏省"));
        // Gives the city list of the picked province time to load before a city is tapped.
        settle(200);
        click(find(area, "苏州市"));
        // Picking a city ends the picker at once, and its result intent carries the choice back.
        assertTrue(area.isFinishing());
        shadowOf(map).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        waitFor(() -> texts(map).contains("苏州园区汽车服务中心"));
        assertFalse(texts(map).contains("上海浦东汽车服务中心"));
        // After the result the map asks for the new city's dealers, so the old city's dealer is
        // gone and the location label shows the new city.
        assertEquals("苏州市", text(map, R.id.tv_now_add));
    }

    @Test
    public void dealerOpenedByCodeShowsItsAdvisersAndFirstCouponAndTheUnstarIsKept() {
        TestBackend.logIn("13800000001");
        // Opens the detail by dealer code alone, with no intent from the map.
        Intent byCode = new Intent(RuntimeEnvironment.getApplication(), DealerDetalisActivity.class).putExtra("dealerCode", "SH001");
        Activity detail = Robolectric.buildActivity(DealerDetalisActivity.class, byCode).setup().get();
        waitFor(() -> texts(detail).contains("刘顾问"));
        assertEquals("上海浦东汽车服务中心", text(detail, R.id.tv_title_name));
        assertTrue(texts(detail).contains("陈顾问"));
        assertEquals("空调清洗套餐券", text(detail, R.id.tv_card_name));
        assertEquals("80", text(detail, R.id.tv_card_num));
        assertEquals("/100", text(detail, R.id.tv_card_count));
        // The first coupon's name, count, total and claimed state are shown in the card; tapping
        // the card opens the coupon list.
        assertEquals("已领券", text(detail, R.id.tv_is_card));
        click(detail.findViewById(R.id.ll_card));
        assertEquals(CouponListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        CheckBox star = detail.findViewById(R.id.collection);
        assertTrue(star.isChecked());
        click(star);
        // Waits for the unfavourite request so the next instance reads the new state.
        settle(1000);

        Activity again = Robolectric.buildActivity(DealerDetalisActivity.class, byCode).setup().get();
        waitFor(() -> texts(again).contains("上海浦东汽车服务中心"));
        assertFalse(((CheckBox) again.findViewById(R.id.collection)).isChecked());
    }

    @Test
    public void aDealerWhoseDetailFailsToLoadCanStillBeStarredAndItsButtonsTapped() {
        // A different user and an unknown dealer code, so the detail never loads.
        TestBackend.logIn("13800000002");
        Intent byCode = new Intent(RuntimeEnvironment.getApplication(), DealerDetalisActivity.class).putExtra("dealerCode", "SH999");
        Activity detail = Robolectric.buildActivity(DealerDetalisActivity.class, byCode).setup().get();
        settle(500);
        // With no detail the title stays empty, yet tapping the star, navigate and phone buttons
        // must leave the screen open.
        assertEquals("", text(detail, R.id.tv_title_name));
        click(detail.findViewById(R.id.collection));
        click(detail.findViewById(R.id.btn_nav));
        click(detail.findViewById(R.id.tv_sale_tel));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void chargingMapShowsNearStationsByOperatorAndTheListOpensAStationsDetail() {
        TestBackend.logIn("13800000001");
        Activity map = CarJobsTest.tile("充电地图", ChargingMapActivity.class);
        // Two station markers before any operator is picked; checking one operator cuts them to
        // one.
        waitFor(() -> stations(map) == 2);
        map.findViewById(R.id.cb_putian).performClick();
        waitFor(() -> stations(map) == 1);

        map.findViewById(R.id.tv_list_layout).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        // The list is told which operator is checked through the brand extra.
        assertEquals("5", next.getStringExtra("brand"));
        Activity list = Robolectric.buildActivity(ListLayoutActivity.class, next).setup().get();
        waitFor(() -> texts(list).contains("人民广场地下车库充电站"));
        // The list first shows only that operator's stations; the all option widens it, yet one
        // station stays out of the list.
        assertFalse(texts(list).contains("南京东路停车场充电站"));
        list.findViewById(R.id.cb_all).performClick();
        waitFor(() -> texts(list).contains("南京东路停车场充电站"));
        assertFalse(texts(list).contains("浦东龙阳路充电站"));

        ((View) find(list, "人民广场地下车库充电站").getParent()).performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChargDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ChargDetailsActivity.class, next).setup().get();
        waitFor(() -> texts(detail).contains("人民广场地下车库充电站"));
        assertEquals("上海市黄浦区人民大道120号", text(detail, R.id.tv_add));
        assertEquals("1.25元/度", text(detail, R.id.tv_ele_price));
        assertEquals("0.85元/度", text(detail, R.id.tv_ser_price));
        // Each payment type is prefixed by two spaces, so the string starts with spaces.
        assertEquals("  现金  手机钱包", text(detail, R.id.tv_pay_type));
        assertEquals("快充", text(detail, R.id.tv_type));
    }

    @Test
    public void theNavigateButtonOfAStationOffersTheMapApps() {
        TestBackend.logIn("13800000001");
        // The detail gets the station id and a distance as extras and loads the rest itself.
        Intent station = new Intent(RuntimeEnvironment.getApplication(), ChargDetailsActivity.class).putExtra("id", "B0FFST0004").putExtra("distance", "800");
        Activity detail = Robolectric.buildActivity(ChargDetailsActivity.class, station).setup().get();
        waitFor(() -> texts(detail).contains("人民广场地下车库充电站"));
        click(detail.findViewById(R.id.rl_nav));
        PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(maps);
        assertTrue(maps.isShowing());
        // The popup offers three map apps, each with its own row.
        assertNotNull(maps.getContentView().findViewById(R.id.rl_gd));
        assertNotNull(maps.getContentView().findViewById(R.id.rl_baidu));
        assertNotNull(maps.getContentView().findViewById(R.id.rl_tenx));
        click(maps.getContentView().findViewById(R.id.rl_gd));
        // With no map app installed, tapping its row shows a toast and closes the popup.
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(maps.isShowing());
    }

    @Test
    public void anInstalledMapAppIsOpenedAtTheStationsAddress() {
        TestBackend.logIn("13800000001");
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registers the package with the shadow package manager so the detail takes the map app as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Intent station = new Intent(RuntimeEnvironment.getApplication(), ChargDetailsActivity.class).putExtra("id", "B0FFST0004").putExtra("distance", "800");
        Activity detail = Robolectric.buildActivity(ChargDetailsActivity.class, station).setup().get();
        waitFor(() -> texts(detail).contains("人民广场地下车库充电站"));
        click(detail.findViewById(R.id.rl_nav));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_gd));
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The started intent targets that package and its data ends with the station's address,
        // URI-encoded.
        assertTrue(nav.getDataString().endsWith(Uri.encode("上海市黄浦区人民大道120号")));
    }

    @Test
    public void anOperatorPickedOnTheListIsTakenBackToTheMap() {
        TestBackend.logIn("13800000001");
        Activity map = CarJobsTest.tile("充电地图", ChargingMapActivity.class);
        waitFor(() -> stations(map) == 2);
        map.findViewById(R.id.tv_list_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(ListLayoutActivity.class, pick.intent).setup().get();
        waitFor(() -> texts(list).contains("人民广场地下车库充电站"));
        // Picking another operator on the list hides the first operator's stations and shows the
        // other's.
        list.findViewById(R.id.cb_xinxin).performClick();
        waitFor(() -> !texts(list).contains("人民广场地下车库充电站"));
        assertTrue(texts(list).contains("南京东路停车场充电站"));
        // Lets the list settle before it is closed, so its result carries the picked operator.
        settle(100);
        list.findViewById(R.id.tv_list_layout).performClick();
        // Hands the list's result back to the map, which must check the same operator and show
        // only its single station.
        shadowOf(map).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(((CheckBox) map.findViewById(R.id.cb_xinxin)).isChecked());
        waitFor(() -> stations(map) == 1);
        for (Marker marker : ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (marker.getObject() instanceof MarkerSign) {
                // Only MarkerSign markers are checked, so the location of that station is matched
                // to within 1e-6 degrees.
                assertEquals(31.2380, marker.getPosition().latitude, 1e-6);
            }
        }
    }

    /**
     * Counts only markers tagged with a MarkerSign object, so station counts ignore any other
     * marker on the map.
     */
    static int stations(Activity activity) {
        int n = 0;
        for (Marker marker : ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (marker.getObject() instanceof MarkerSign) {
                n++;
            }
        }
        return n;
    }

    static CheckBox starOf(Activity activity, String dealer) {
        // Relies on the star being found under the grandparent of the dealer's name, so the row
        // layout's nesting must stay as it is.
        return ((View) find(activity, dealer).getParent().getParent()).findViewById(R.id.collection);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails with the list of shown text if no visible TextView matches in full; with several
     * matches the first in traversal order is returned.
     */
    static TextView find(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found, null);
        assertFalse("no " + text + " in " + texts(activity), found.isEmpty());
        return found.get(0);
    }

    /**
     * Collects each non-empty visible text in pre-order, so list order follows the view tree.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, null, texts);
        return texts;
    }

    static void collect(View view, String text, List<TextView> found, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped and neither matches nor counts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            // Either list may be null, so one walk can serve both find and texts.
            if (found != null && s.equals(text)) {
                found.add((TextView) view);
            }
            if (texts != null && !s.isEmpty()) {
                texts.add(s);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found, texts);
            }
        }
    }
}
