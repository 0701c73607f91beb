/*
 * Robolectric tests that drive the explore tab's screens against a TestBackend started once for
 * the whole class, with each test logging in first or clearing the user. Each flow taps a view,
 * takes the intent the tap started from the activity's shadow, starts that screen itself and then
 * polls with waitFor until data from the backend appears. The static helpers find views by their
 * exact shown text, wait until a home tab's page shows a label, and tap the nearest clickable
 * ancestor of a label.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.OnebuttonDialog;
import com.capgemini.app.TestBackend;
import com.capgemini.app.bean.AreaBean;
import com.capgemini.app.ui.fragment.HomeActivityFragment;
import com.capgemini.app.ui.fragment.LoveCarFragment;
import com.capgemini.app.ui.fragment.MarketFragment;
import com.capgemini.app.ui.fragment.MyFragment;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Explore tab: market activities, the model centre, a model's detail and the used-car valuation. */
@RunWith(RobolectricTestRunner.class)
public class ExploreJobsTest {

    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    static String text(View root, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        // A depth-first, pre-order search, so a label that appears twice returns the one met first
        // in child order; the text must match in full, not as a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Indexed by tab position, so page(home, 2, ...) waits for a MarketFragment, matching
     * CarJobsTest.homeTab(2) in the market test.
     */
    static final Class<?>[] TABS = {LoveCarFragment.class, HomeActivityFragment.class, MarketFragment.class, MyFragment.class};

    /** The page of the home screen's tab, once it shows the label. */
    static View page(HomePageActivity home, int tab, String label) {
        // Polls until a fragment of the tab's class exists, has a view, and that view shows the
        // label; only then is the page known to hold loaded data.
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == TABS[tab] && f.getView() != null && CommunityJobsTest.withText(f.getView(), label) != null) {
                    return true;
                }
            }
            return false;
        });
        return StartFlowTest.fragment(home, TABS[tab].asSubclass(Fragment.class)).getView();
    }

    /** Taps the shown label as a person does: on the nearest view around it that takes taps. */
    static void tap(View root, String label) {
        View view = CommunityJobsTest.withText(root, label);
        // Walks up the parents until one has a click listener, so the label must be shown and some
        // ancestor must take taps.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Taps the label on the home screen's tab and opens the screen the tap starts. */
    static <T extends Activity> T open(HomePageActivity home, int tab, String label, Class<T> type) {
        tap(page(home, tab, label), label);
        return CouponJobsTest.start(type, CouponJobsTest.next(home, type));
    }

    /** Logs in and, from a new home screen on the tab, opens the screen the label's tap starts. */
    static <T extends Activity> T fromHome(String mobile, int tab, String label, Class<T> type) {
        TestBackend.logIn(mobile);
        return open(CarJobsTest.homeTab(tab), tab, label, type);
    }

    @Test
    public void theMarketTabOpensTheModelCentreAndTheChosenModelsDetail() {
        TestBackend.logIn("13800000001");
        HomePageActivity home = CarJobsTest.homeTab(2);
        // The fragment may not exist or have loaded yet, so both its presence and the button's
        // label are polled before the view is read.
        waitFor(() -> StartFlowTest.fragment(home, MarketFragment.class) != null
                && withText(StartFlowTest.fragment(home, MarketFragment.class).getView(), "查看车型") != null);
        View market = StartFlowTest.fragment(home, MarketFragment.class).getView();
        assertTrue(withText(market, "试驾有礼") != null);
        click(withText(market, "查看车型"));

        // Robolectric only records the started intent, so the model centre is started here by hand
        // from it.
        ProductCenterActivity centre = (ProductCenterActivity) StartFlowTest.start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> "旗舰SUV".equals(centre.tvTitle.getText().toString()));
        ViewPager pager = centre.findViewById(R.id.vp);
        // The title is asserted right after the page change with no wait, so the centre updates it
        // synchronously when the page changes.
        pager.setCurrentItem(1);
        assertEquals("七座SUV", centre.tvTitle.getText().toString());
        View page = null;
        // ViewPager children need not follow item order, so the page is found by its text; if
        // several pages match, the last one is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (withText(pager.getChildAt(i), "全新七座SUV") != null) {
                page = pager.getChildAt(i);
            }
        }
        click(page);

        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals("P02", detail.getStringExtra("id"));
        CarDetailsActivity car = (CarDetailsActivity) StartFlowTest.start(detail);
        waitFor(() -> "七座SUV".equals(car.tvTitle.getText().toString()));
        // The web view's URL must end with the model's id as a query parameter, so the detail page
        // loads for the id passed in the intent.
        assertTrue(shadowOf((android.webkit.WebView) car.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&id=P02"));
    }

    @Test
    public void aUsedCarValuationNeedsItsFieldsAndIsSentToADealerOfThePickedCity() {
        TestBackend.logIn("13800000001");
        UsedCarMakeActivity sell = CarJobsTest.tile("二手车", UsedCarMakeActivity.class);
        // The phone field is prefilled from the logged-in user.
        assertEquals("13800000001", text(sell.getWindow().getDecorView(), R.id.et_phone));
        click(sell.findViewById(R.id.tv_commit));
        // A commit with empty fields reports the mileage first, so the checks run in a fixed order
        // and mileage comes before the dealer.
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
        ((EditText) sell.findViewById(R.id.et_kilometre)).setText("32000");
        ((EditText) sell.findViewById(R.id.et_price)).setText("100");
        click(sell.findViewById(R.id.rl_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so the month index 4 shows as 05 in the date field.
        date.updateDate(2022, 4, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2022-05", text(sell.getWindow().getDecorView(), R.id.tv_date));
        click(sell.findViewById(R.id.tv_commit));
        assertEquals("请选择经销商", ShadowToast.getTextOfLatestToast());

        click(sell.findViewById(R.id.rl_distributor));
        Intent pick = shadowOf(sell).getNextStartedActivity();
        AreaBean.CityBean city = new Gson().fromJson(
                "{\"geoCityCityCode\":\"310100\",\"geoCityName\":\"上海市\",\"geoProvinceName\":\"上海市\"}", AreaBean.CityBean.class);
        // Simulates the city picker returning a city; the bean is built from JSON so its fields
        // are set just as the picker's would be.
        shadowOf(sell).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", city));
        RecyclerView dealers = sell.findViewById(R.id.recyclerView);
        waitFor(() -> dealers.getAdapter().getItemCount() > 0);
        // A RecyclerView in Robolectric has no child views until it is measured and laid out, so
        // getChildAt(0) would otherwise be null.
        dealers.measure(0, 0);
        dealers.layout(0, 0, 1000, 2000);
        assertEquals(1, dealers.getAdapter().getItemCount());
        assertTrue(withText(dealers, "上海浦东汽车服务中心") != null);
        click(dealers.getChildAt(0));
        click(sell.findViewById(R.id.tv_commit));
        // The confirmation dialog appears only once the backend answers, so the test polls for it
        // before tapping its submit button, which must finish the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OnebuttonDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertTrue(sell.isFinishing());
    }

    @Test
    public void aModelIsShownWithoutALoginButSharingItAsksToLogInFirst() {
        // Clears the logged-in user so the model detail is opened as a guest.
        JLRApplication.getInstance().setUser(null);
        CarDetailsActivity car = Robolectric.buildActivity(CarDetailsActivity.class,
                new Intent(app, CarDetailsActivity.class).putExtra("id", "P01")).setup().get();
        waitFor(() -> "旗舰SUV".equals(car.tvTitle.getText().toString()));
        click(car.findViewById(R.id.iv_right));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Intent login = shadowOf(car).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told, through the activity extra, that it was opened for a share.
        assertEquals("share", login.getStringExtra("activity"));
    }
}
