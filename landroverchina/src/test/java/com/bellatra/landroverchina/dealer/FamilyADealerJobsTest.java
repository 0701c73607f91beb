/*
 * Drives the dealer, service adviser and contact screens end to end under Robolectric, against a
 * backend started once for the class. Each test starts from the home screen for a mobile number.
 * Screens are reached through the support helpers, and picker results are handed back with
 * receiveResult. Several waits poll the activities' static lists, so a wait passes once the screen
 * under test has refilled that list. dealerList opens the dealer screen in list mode with both
 * dealers loaded, name reads a dealer detail's title, and pull synthesizes the drag that refreshes
 * a list.
 */
package com.bellatra.landroverchina.dealer;

import static com.bellatra.landroverchina.FamilyATestSupport.find;
import static com.bellatra.landroverchina.FamilyATestSupport.home;
import static com.bellatra.landroverchina.FamilyATestSupport.next;
import static com.bellatra.landroverchina.FamilyATestSupport.settle;
import static com.bellatra.landroverchina.FamilyATestSupport.show;
import static com.bellatra.landroverchina.FamilyATestSupport.push;
import static com.bellatra.landroverchina.FamilyATestSupport.start;
import static com.bellatra.landroverchina.FamilyATestSupport.tap;
import static com.bellatra.landroverchina.FamilyATestSupport.tapItem;
import static com.bellatra.landroverchina.FamilyATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bellatra.landroverchina.FamilyATestSupport;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.agent.BookServerAgentActivity;
import com.bellatra.landroverchina.agent.MyServeAgentActivity;
import com.bellatra.landroverchina.agent.SelectAgentActivity;
import com.bellatra.landroverchina.contact.ContactLandroverActivity;
import com.bellatra.landroverchina.contact.DistributorActivity;
import com.bellatra.landroverchina.contact.LoadWebActivity;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerLists;
import com.bellatra.landroverchina.entity.UserAgentList;
import com.bellatra.landroverchina.message.ActivityInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Family A's dealers, service advisers and contacting the brand, each reached from the home
 * screen of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyADealerJobsTest {

    /**
     * Runs once before all tests. The collect, adviser and feedback changes the tests make all
     * land on that shared backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        FamilyATestSupport.startBackend();
    }

    @Test
    public void dealersAreListedMappedSearchedAndOpenedToCollectNavigateAndAssignAnAdviser() {
        DealerLandroverActivity dealers = dealerList("13700000002");
        settle(300);
        assertTrue(find(dealers, "上海浦西路虎中心").isShown() && find(dealers, "上海浦东路虎中心").isShown());
        tap(dealers, R.id.btn_map);
        settle(300);
        // The map tab places one marker per dealer, two here. Tapping the second marker through
        // the map opens that dealer's detail.
        assertEquals(2, dealers.markers.size());
        assertTrue(((MapView) dealers.findViewById(R.id.bmapView)).getMap().tap(dealers.markers.get(1)));
        assertEquals("上海浦东路虎中心", name(next(dealers, 3000)));
        ((EditText) dealers.findViewById(R.id.edit_search)).setText("杨高中路");
        // Text typed into the search field refills the static search results, and a street name
        // narrows them to one dealer.
        waitFor(() -> DealerLandroverActivity.searchResultList.size() == 1);
        tapItem(find(dealers, "上海浦东路虎中心"));
        assertEquals("上海浦东路虎中心", name(next(dealers, 3000)));
        ((EditText) dealers.findViewById(R.id.edit_search)).setText("浦西");
        // Searching by district puts dealer 601 first. The settle lets the list redraw before its
        // row is tapped.
        waitFor(() -> DealerLandroverActivity.searchResultList.get(0).getDealerId() == 601);
        settle(100);
        tapItem(find(dealers, "上海浦西路虎中心"));
        DealerMesssageActivity detail = (DealerMesssageActivity) next(dealers, 3000);
        assertTrue(find(detail, "浦西中心车主沙龙").isShown());

        tap(detail, R.id.activity_single_image);
        assertTrue(next(detail, 3000) instanceof ActivityInfoActivity);
        tap(detail, R.id.dealer_navigate);
        // Navigation opens a sheet of map apps. The first choice has no app installed, so it
        // raises a dialog offering the web map, which the negative button dismisses.
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), "百度地图").performClick();
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(none.getWindow().getDecorView(), "您尚未安装百度地图app或app版本过低，点击切换到web地图?").isShown());
        none.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Registering a package of that name in the shadow package manager makes the second choice
        // start an activity aimed at that package.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(gaode);
        tap(detail, R.id.dealer_navigate);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图").performClick();
        assertEquals("com.autonavi.minimap", shadowOf(detail).getNextStartedActivity().getPackage());

        // Collecting adds the dealer to the server's collected list, and the collect tab then
        // shows it with its activity count. The second tap removes it again.
        tap(detail, R.id.dealer_collect);
        waitFor(() -> ServerRequest.post("dealers", DealerLists.class).getDealerCollectList().size() == 1);
        tap(dealers, R.id.btn_collect);
        assertTrue(find(dealers, "上海浦西路虎中心  活动(1)").isShown());
        tap(detail, R.id.dealer_collect);
        waitFor(() -> ServerRequest.post("dealers", DealerLists.class).getDealerCollectList().isEmpty());

        ((View) find(detail, "赵敏").getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the adviser is picked and confirmed, waits until the second adviser in the
        // detail's list is flagged as the user's. The row then shows that label, and the server
        // lists that adviser first.
        waitFor(() -> "1".equals(detail.agentList.get(1).getIsYourAgent()));
        settle(100);
        assertTrue(find(detail, "赵敏  (我的服务顾问)").isShown());
        assertEquals("赵敏", ServerRequest.post("agents", UserAgentList.class).getUserAgentList().get(0).getFullName());
    }

    @Test
    public void advisersAreAddedFromADealerRefreshedDeletedAndPickedForABooking() {
        Activity home = home("13700000001");
        tap(home, R.id.dealerLayout);
        Activity collected = next(home, 5000);
        // This user already has a collected dealer, shown with its activity count, so the empty
        // view stays hidden.
        assertTrue(find(collected, "上海浦西路虎中心  活动(1)").isShown() && !collected.findViewById(R.id.list_empty).isShown());
        tap(home, R.id.agentLayout);
        MyServeAgentActivity mine = (MyServeAgentActivity) next(home, 5000);
        settle(300);
        assertTrue(find(mine, "王磊  服务顾问").isShown());
        // Adding goes through the dealer picker, where the collected dealer carries a star, and
        // then to the adviser picker, where the current adviser is ticked.
        tap(mine, R.id.add_body_btn);
        Activity distributor = next(mine, 5000);
        tapItem(find(distributor, "上海浦西路虎中心 ★"));
        Activity select = next(distributor, 5000);
        assertTrue(select instanceof SelectAgentActivity);
        assertTrue(find(select, "王磊  ✓").isShown());
        tapItem(find(select, "赵敏"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(select::isFinishing);

        // Pulling the list refreshes the static agentList, which reaches two advisers.
        pull(mine.findViewById(R.id.my_agent_listview));
        waitFor(() -> MyServeAgentActivity.agentList.size() == 2);
        settle(100);
        show(mine, "pulled");
        tapItem(find(mine, "赵敏  服务顾问"));
        // Tapping an adviser starts a dial intent with that adviser's tel URI.
        assertEquals("tel:13600000102", shadowOf(mine).getNextStartedActivity().getDataString());
        ((View) find(mine, "王磊  服务顾问").getParent()).performLongClick();
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(find(delete.getWindow().getDecorView(), "确定删除服务顾问王磊?").isShown());
        // The long press asks to delete the adviser by name. Confirming leaves one adviser, both
        // locally and on the server.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> MyServeAgentActivity.agentList.size() == 1);
        assertEquals("赵敏", ServerRequest.post("agents", UserAgentList.class).getUserAgentList().get(0).getFullName());

        tap(home, R.id.bookingLayout);
        Activity booking = next(home, 5000);
        tap(booking, R.id.booking_server_dealer_layout);
        Activity dealers = next(booking, 5000);
        tapItem(find(dealers, "上海浦西路虎中心"));
        waitFor(dealers::isFinishing);
        // The dealer picker's result goes back to the booking screen with result code 5.
        shadowOf(booking).receiveResult(new Intent(booking, DistributorActivity.class), 5, shadowOf(dealers).getResultIntent());
        tap(booking, R.id.booking_server_agent_layout);
        Activity bookAgent = next(booking, 5000);
        assertTrue(bookAgent instanceof BookServerAgentActivity);
        tapItem(find(bookAgent, "赵敏  服务顾问"));
        // Tapping an adviser sets result code 6 on the adviser screen. That code and its intent
        // are handed back, so the booking shows the chosen adviser.
        assertEquals(6, shadowOf(bookAgent).getResultCode());
        shadowOf(booking).receiveResult(new Intent(booking, BookServerAgentActivity.class), 6, shadowOf(bookAgent).getResultIntent());
        assertTrue(find(booking, "赵敏").isShown());
    }

    @Test
    public void feedbackIsSentToADealerAfterAnEmptyOneIsRefusedTheBrandIsCalledAndAConfirmationPageOpens() throws Exception {
        Activity home = home("13700000002");
        tap(home, R.id.contactButton);
        ContactLandroverActivity contact = (ContactLandroverActivity) next(home, 5000);
        tap(contact, R.id.contact_submit_layout);
        // An empty submit is refused with a toast.
        assertEquals("请完整填写反馈信息", ShadowToast.getTextOfLatestToast());

        tap(contact, R.id.selected_dealer_text);
        // The feedback type is picked from the popup view that the contact screen keeps in a
        // field.
        tapItem(find(contact.popupView, "产品体验"));
        tap(contact, R.id.chose_code_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 is June, since months are zero-based.
        date.updateDate(2026, 5, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(contact, R.id.dealer_name_text);
        Activity dealers = next(contact, 5000);
        assertTrue(find(dealers, "上海浦西路虎中心").isShown());
        tap(dealers, R.id.dealer_search_edit);
        ((EditText) dealers.findViewById(R.id.dealer_search_edit)).setText("浦东");
        // Typing a district narrows the static dealerMessages to the one matching dealer. The tap
        // then goes to that row within the search list.
        waitFor(() -> DistributorActivity.dealerMessages.size() == 1);
        settle(100);
        tapItem(find(dealers.findViewById(R.id.dealer_search_listview), "上海浦东路虎中心"));
        // The dealer result goes back to the contact screen with result code 6.
        shadowOf(contact).receiveResult(new Intent(contact, DistributorActivity.class), 6, shadowOf(dealers).getResultIntent());
        ((EditText) contact.findViewById(R.id.feedback_edit_text)).setText("保养后异响");
        show(contact, "filled");
        tap(contact, R.id.contact_submit_layout);
        // The submit raises a new dialog, which is told apart by the date dialog no longer being
        // the latest. Its positive button sends the feedback and finishes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != date);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(contact::isFinishing);

        tap(contact, R.id.more_btn);
        Activity call = next(contact, 5000);
        tap(call, R.id.call_btn);
        // The call button asks for CALL_PHONE. Granting it on the application shadow and passing
        // the grant to onRequestPermissionsResult makes the screen start an ACTION_CALL to the
        // brand's number.
        ShadowActivity.PermissionsRequest ask = shadowOf(call).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", dial.getAction() + " " + dial.getDataString());

        // A non-numeric quotation id also works: notification 20 opens LoadWebActivity with that
        // id in its URL.
        push("{\"title\":\"增修确认\",\"description\":{\"type\":5,\"quotationId\":\"Q77\",\"status\":0}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Activity web = start(shadowOf(shadowOf(manager).getNotification(20).contentIntent).getSavedIntent());
        assertTrue(web instanceof LoadWebActivity);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.load_web_view)).getLastLoadedUrl().contains("quotationId=Q77"));
    }

    @Test
    public void theMapTabTappedAgainLeavesOneMarkerPerDealerOnTheMap() {
        DealerLandroverActivity dealers = dealerList("13700000002");
        tap(dealers, R.id.btn_map);
        // Keeps a marker from the first press. After the second press the map no longer knows that
        // marker, so tapping it returns false.
        Marker first = dealers.markers.get(0);
        tap(dealers, R.id.btn_map);
        assertFalse(((MapView) dealers.findViewById(R.id.bmapView)).getMap().tap(first));
    }

    @Test
    public void aCancelledSearchShowsTheWholeDealerListAgain() {
        Activity home = home("13700000002");
        tap(home, R.id.contactButton);
        Activity contact = next(home, 5000);
        tap(contact, R.id.dealer_name_text);
        Activity dealers = next(contact, 5000);
        tap(dealers, R.id.dealer_search_edit);
        ((EditText) dealers.findViewById(R.id.dealer_search_edit)).setText("浦");
        // Cancelling after typing restores the full static list of two dealers, and both rows show
        // again.
        tap(dealers, R.id.dealer_list_cancel_text);
        waitFor(() -> DistributorActivity.dealerMessages.size() == 2);
        settle(100);
        assertTrue(find(dealers, "上海浦西路虎中心").isShown() && find(dealers, "上海浦东路虎中心").isShown());
    }

    /** The dealer screen opened from the user's home, switched to its list once both dealers are in. */
    static DealerLandroverActivity dealerList(String mobile) {
        Activity home = home(mobile);
        tap(home, R.id.dealerLayout);
        DealerLandroverActivity dealers = (DealerLandroverActivity) next(home, 5000);
        tap(dealers, R.id.btn_list);
        // Waits on the static dealerList, which holds both dealers once loading is done.
        waitFor(() -> DealerLandroverActivity.dealerList.size() == 2);
        return dealers;
    }

    static String name(Activity dealer) {
        return ((TextView) dealer.findViewById(R.id.dealer_name)).getText().toString();
    }

    /** A finger pulling the list down from its top. */
    static void pull(View list) {
        // All events share the down time t, and each step moves 100 ms later. x is the list's
        // middle, and y goes from 10 through 100 to 300, where the finger lifts.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 300, 0));
    }
}
