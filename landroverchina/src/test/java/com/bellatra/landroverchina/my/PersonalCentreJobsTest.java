/*
 * Tests the personal centre's eleven rows, and car registration from the car-owner page, against a
 * backend started fresh before each test. Private helpers carry the navigation: centre() signs in
 * and opens the centre from the user icon, row() scrolls to a row and returns the screen it opens,
 * and rows() waits for a list's adapter to reach a count. answer() waits for a dialog with an
 * exact message and confirms it. back() hands a finished screen's result and intent to its opener
 * and resumes the opener, as a return to it would. The scanning test sets the stub.licence system
 * property, which is cleared after each test.
 */
package com.bellatra.landroverchina.my;

import static com.bellatra.landroverchina.TestBackend.click;
import static com.bellatra.landroverchina.TestBackend.clickRow;
import static com.bellatra.landroverchina.TestBackend.drag;
import static com.bellatra.landroverchina.TestBackend.home;
import static com.bellatra.landroverchina.TestBackend.next;
import static com.bellatra.landroverchina.TestBackend.settle;
import static com.bellatra.landroverchina.TestBackend.shownTexts;
import static com.bellatra.landroverchina.TestBackend.type;
import static com.bellatra.landroverchina.TestBackend.waitFor;
import static com.bellatra.landroverchina.TestBackend.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.TestBackend;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.http.HttpCore;
import com.bellatra.landroverchina.dealer.DealerMainActivity;
import com.bellatra.landroverchina.login.LoginActivity;
import com.bellatra.landroverchina.login.LoginWebReadActivity;
import com.bellatra.landroverchina.main.MainActivity;
import com.bellatra.landroverchina.registercar.CarChangeActicity;
import com.bellatra.landroverchina.registercar.CarDetailActivity;
import com.bellatra.landroverchina.registercar.RegisterCarCameraActivity;
import com.bellatra.landroverchina.registercar.RegisterCarMain;
import com.bellatra.landroverchina.reservation.ResSuccessOrDetailActivity;
import com.bellatra.landroverchina.store.StoreDetailActivity;
import com.intsig.vlcardscansdk.ISCardScanActivity;

import java.io.OutputStream;
import java.util.ArrayList;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre's screens (MainActivity's user icon) and car registration (the car owner page). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobsTest {

    @Before
    public void startBackend() throws Exception {
        // Fresh data before each test, since the tests change the profile, invoices, addresses and
        // cars.
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        // Clears the licence value the scanning test sets, so no other test sees one.
        System.clearProperty("stub.licence");
        TestBackend.closeAll();
    }

    /** Signed in, the user icon, then the personal centre's row. */
    private static Activity centreRow(int row, Class<? extends Activity> screen) {
        return row(centre(), row, screen);
    }

    /**
     * Opens the personal centre from a signed-in home screen; the history test keeps this screen
     * and calls row on it several times.
     */
    private static Activity centre() {
        MainActivity main = home();
        click(main.findViewById(R.id.user));
        return next(main, MyMainActivity.class);
    }

    private static Activity row(Activity centre, int row, Class<? extends Activity> screen) {
        ListView rows = centre.findViewById(R.id.list_my_main);
        // Rows as low as 10 can lie below the visible part of the list, so the list is scrolled to
        // the row and given 200 ms before the click.
        rows.setSelection(row);
        settle(200);
        clickRow(rows, row);
        return next(centre, screen);
    }

    /** The last dialog shows that message; its confirm button is tapped. */
    private static void answer(String message) {
        // Polls until the latest alert dialog is showing with exactly this message; String.valueOf
        // turns a null message into "null", which none of the messages here equal, and an older
        // dialog with other text keeps it waiting.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        // The positive button of that same dialog is then tapped.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The finished screen's result goes back to the one that opened it, which comes on top again. */
    private static void back(Activity opener, Activity done) {
        // The finished screen's own intent serves as the request, and its result code and data go
        // to the opener.
        assertTrue(done.isFinishing());
        shadowOf(opener).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Runs the opener's onResume as coming back to it would, so anything it reloads on resume
        // is reloaded; the 500 ms lets that finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(opener);
        settle(500);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListView rows(Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        // Waits on the adapter's count rather than on laid-out children, so rows below the visible
        // part count too; the 200 ms then lets the shown rows lay out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        settle(200);
        return list;
    }

    @Test
    public void profileChangesNicknameSignatureJobAndTags() {
        Activity profile = centreRow(0, MyCenterActivity.class);
        // The profession is polled for before the first three fields are read.
        waitFor(() -> text(profile, R.id.tv_profession).equals("工程技术"));
        assertEquals("李明|520001|女", text(profile, R.id.tv_nickname) + "|" + text(profile, R.id.tv_id) + "|" + text(profile, R.id.tv_sex));

        click(profile.findViewById(R.id.rtl_my_nickname));
        Activity nickname = next(profile, MyNicknameEditActivity.class);
        // An empty nickname is refused with a dialog, and the screen stays open for the second
        // try.
        type(nickname.findViewById(R.id.editText_user_name), "");
        click(nickname.findViewById(R.id.tv_title_save));
        answer("昵称不能为空");
        type(nickname.findViewById(R.id.editText_user_name), "明哥");
        click(nickname.findViewById(R.id.tv_title_save));
        answer("修改成功");
        // Confirming the success dialog finishes the nickname screen.
        assertTrue(nickname.isFinishing());

        click(profile.findViewById(R.id.rtl_my_personalized_signature));
        Activity signature = next(profile, MySignatureActivity.class);
        type(signature.findViewById(R.id.edit_signature_content), "越野爱好者");
        click(signature.findViewById(R.id.btn_send));
        answer("发表成功");

        click(profile.findViewById(R.id.rtl_my_tag));
        Activity tags = next(profile, MyTagActivity.class);
        GridView grid = tags.findViewById(R.id.gridView_tag);
        // Cells 0 and 2 of the tag grid are selected; they come back as "越野,摄影", joined by a
        // comma.
        click(grid.getChildAt(0));
        click(grid.getChildAt(2));
        click(tags.findViewById(R.id.btn_save));
        waitFor(tags::isFinishing);

        // The tag screen's result reaches the profile, and its resume then shows the new nickname,
        // signature and tags together.
        back(profile, tags);
        assertEquals("明哥|越野爱好者|越野,摄影", text(profile, R.id.tv_nickname) + "|"
                + text(profile, R.id.tv_personalized_signature) + "|" + text(profile, R.id.tv_tag));

        click(profile.findViewById(R.id.rtl_my_profession));
        // The job picker opens as a popup window, not as a screen.
        PopupWindow jobs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 2 of the picker gives "自由职业" on screen and job_title_id 3 in the stored user.
        clickRow(jobs.getContentView().findViewById(R.id.listView_job_select), 2);
        answer("修改成功");
        assertEquals("自由职业", text(profile, R.id.tv_profession));
        assertEquals(3, CustomApplication.getCurUser().optInt("job_title_id"));
    }

    @Test
    public void theSignatureScreenCountsTheCharactersLeftOfASignatureGivenBefore() {
        Activity profile = centreRow(0, MyCenterActivity.class);
        click(profile.findViewById(R.id.rtl_my_personalized_signature));
        Activity signature = next(profile, MySignatureActivity.class);
        type(signature.findViewById(R.id.edit_signature_content), "越野爱好者");
        click(signature.findViewById(R.id.btn_send));
        answer("发表成功");
        // Resumes the profile, as returning to it would, before the signature screen opens a
        // second time.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        click(profile.findViewById(R.id.rtl_my_personalized_signature));
        // For the saved five-character signature the counter reads 45, that is, fifty less five.
        assertEquals("45", text(next(profile, MySignatureActivity.class), R.id.tv_signature_count));
    }

    /**
     * The gallery and the crop answer as the system's apps do: a picture from the media store, the
     * crop written where the request says. (The camera's way stops on the media store, which takes
     * no file path from an app since Android 10.)
     */
    @Test
    public void anAvatarPickedAndCroppedIsUploadedThroughTheFileProvider() throws Exception {
        Activity profile = centreRow(0, MyCenterActivity.class);
        click(profile.findViewById(R.id.rtl_my_head));
        Activity head = next(profile, MyHeadActivity.class);
        click(head.findViewById(R.id.tv_cselect));
        // Tapping the select option starts an ACTION_PICK request, which the test answers itself.
        Intent gallery = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting empty values into the media store yields a content Uri, and picture writes a
        // red 40 by 40 PNG to it.
        Uri photo = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        picture(photo, Color.RED);
        // The gallery's answer carries the photo Uri; the screen then starts a crop request on
        // that same Uri.
        shadowOf(head).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(head).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        // The cropped picture goes to the EXTRA_OUTPUT Uri the request names, in blue so it can be
        // told apart from the red original.
        picture(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.BLUE);
        // The crop answers RESULT_OK with no data intent, since the picture is already at its
        // output Uri.
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, null);
        click(head.findViewById(R.id.btn_pop_cancel));
        waitFor(head::isFinishing);
        // The upload leaves the stored user's avatar_ver at 1.
        assertEquals(1, CustomApplication.getCurUser().optInt("avatar_ver"));
        back(profile, head);
        ImageView avatar = profile.findViewById(R.id.iv_head);
        // Polls until the avatar is a bitmap whose pixel at (5, 5) has blue above 200: the blue
        // crop gives 255 and the red original 0, so only the cropped picture passes.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && Color.blue(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5)) > 200);
    }

    @Test
    public void accountAndSecurityShowsTheBindingsAndLogsOutToSignIn() {
        Activity account = centreRow(1, MyAccountSafeActivity.class);
        // Phone, name and both bindings are read as one joined string; neither account is bound in
        // the seed data.
        assertEquals("13900000001|李明|未绑定|未绑定", text(account, R.id.tv_phone) + "|" + text(account, R.id.tv_user_name)
                + "|" + text(account, R.id.tv_weChat) + "|" + text(account, R.id.tv_qq));
        // Here the binding rows only raise dialogs saying the app is not installed.
        click(account.findViewById(R.id.rtl_weChat));
        answer("您还未安装微信客户端");
        click(account.findViewById(R.id.rtl_qq));
        answer("未安装QQ");
        // Logging out opens the sign-in screen and clears both the stored user and the cookie.
        click(account.findViewById(R.id.btn_log_out));
        next(account, LoginActivity.class);
        assertEquals(null, CustomApplication.getCurUser());
        assertEquals(null, CustomApplication.getCookie());
    }

    @Test
    public void invoicesAreListedAddedAfterAWrongTaxNumberAndEdited() {
        Activity list = centreRow(2, MyInvoiceListActivity.class);
        ListView titles = rows(list, R.id.listView_invoice_title, 2);
        // The first of the two seeded invoices is checked by its row texts, including its delete
        // button's text.
        assertTrue(shownTexts(titles), shownTexts(titles).startsWith("上海明远贸易有限公司|税号：91310000MA1K000011|删除|李明|"));
        click(list.findViewById(R.id.iv_title_add));
        Activity add = next(list, MyNewInvoiceActivity.class);
        // Fields and values are paired by position; the 13-character tax number is refused, and
        // the 18-character one typed next is accepted.
        fill(add, new int[]{R.id.edit_name, R.id.edit_duty_no, R.id.edit_com_address, R.id.edit_tel_phone, R.id.edit_deposit_bank,
                R.id.edit_bank_account}, "明远科技", "9131000012345", "上海市长宁路1号", "021-60000009", "交通银行", "6222600000000009");
        click(add.findViewById(R.id.btn_commit));
        answer("请填写正确的税号");
        type(add.findViewById(R.id.edit_duty_no), "91310000MA1K000099");
        click(add.findViewById(R.id.btn_commit));
        // Saving finishes the add screen; back passes its result to the list, which must then hold
        // three rows.
        waitFor(add::isFinishing);
        back(list, add);
        rows(list, R.id.listView_invoice_title, 3);
        // The new invoice is the last row, at position 2.
        clickRow(titles, 2);
        Activity detail = next(list, MyInvoiceDetailActivity.class);
        assertEquals("明远科技|91310000MA1K000099", text(detail, R.id.tv_com) + "|" + text(detail, R.id.tv_no));
        click(detail.findViewById(R.id.tv_edit));
        Activity edit = next(detail, MyEditInvoiceActivity.class);
        // The detail screen stays open under the editor, so both results are passed back in turn:
        // editor to detail, then detail to list.
        assertFalse(detail.isFinishing());
        type(edit.findViewById(R.id.edit_name), "明远科技有限公司");
        click(edit.findViewById(R.id.btn_save));
        answer("更新成功");
        back(detail, edit);
        back(list, detail);
        // Once reloaded, the list's last row shows the new name.
        waitFor(() -> shownTexts(titles).endsWith("|明远科技有限公司|税号：91310000MA1K000099|删除|"));
    }

    @Test
    public void shippingAddressesAreListedAddedAfterAWrongPhoneAndEdited() {
        Activity list = centreRow(3, MyShoppingAddressListActivity.class);
        ListView addresses = rows(list, R.id.list_address, 2);
        assertTrue(shownTexts(addresses), shownTexts(addresses)
                .startsWith("李明 13900000001|上海市漕溪北路88号1201室|删除|李华 13900000011|广东省广州市天河路385号|删除|"));
        click(list.findViewById(R.id.iv_title_add));
        Activity add = next(list, MyShoppingAddressAddActivity.class);
        // The 7-digit phone is refused, and the 11-digit one typed after it is accepted.
        fill(add, new int[]{R.id.edit_shopping_name, R.id.edit_shopping_phone, R.id.edit_shopping_address, R.id.edit_shopping_post},
                "王强", "1390000", "南京西路1266号", "200040");
        // The area picker opens as a dialog; confirming it unchanged sets the area that the detail
        // screen shows as "上海市".
        click(add.findViewById(R.id.tv_shopping_province));
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(confirm.get(0));
        click(add.findViewById(R.id.btn_commit));
        answer("请填写正确的手机号");
        type(add.findViewById(R.id.edit_shopping_phone), "13900000021");
        click(add.findViewById(R.id.btn_commit));
        answer("新增收货地址成功");
        back(list, add);
        // The new address is the third row, and it opens its detail screen.
        rows(list, R.id.list_address, 3);
        clickRow(addresses, 2);
        Activity detail = next(list, MyShoppingAddressDetailActivity.class);
        assertEquals("王强|上海市|200040", text(detail, R.id.tv_shopping_name) + "|" + text(detail, R.id.tv_area) + "|"
                + text(detail, R.id.tv_post_code));
        click(detail.findViewById(R.id.tv_edit));
        Activity edit = next(detail, MyShoppingAddressEditActivity.class);
        type(edit.findViewById(R.id.edit_shopping_post), "200041");
        click(edit.findViewById(R.id.btn_commit));
        answer("更新成功");
        back(detail, edit);
        back(list, detail);
        // The list row joins the area and the street: "上海市" before "南京西路1266号".
        waitFor(() -> shownTexts(addresses).endsWith("|王强 13900000021|上海市南京西路1266号|删除|"));
    }

    @Test
    public void couponsAreListedWithTheirStateAndOneOpens() {
        Activity list = centreRow(4, MyCouponActivity.class);
        ListView coupons = rows(list, R.id.listView_my_coupon, 2);
        // The regex leaves the validity dates open and checks names and states: the first coupon
        // unused, the second used.
        assertTrue(shownTexts(coupons), shownTexts(coupons)
                .matches("保养工时8折券\\|有效期：.*\\|未使用\\|精品附件满1000减100\\|有效期：.*\\|已使用\\|"));
        // Row 1, the used coupon, still opens its detail.
        clickRow(coupons, 1);
        Activity detail = next(list, MyCouponDetailActivity.class);
        // The scope line is polled until it shows, and only then is the name read.
        waitFor(() -> text(detail, R.id.tv_area).equals("适用范围：上海浦西路虎中心"));
        assertEquals("精品附件满1000减100", text(detail, R.id.tv_name));
    }

    @Test
    public void pointsShowTheSumTheHistoryAndTheRulePage() {
        Activity points = centreRow(5, MyPointActivity.class);
        ListView history = rows(points, R.id.listView_point_history, 2);
        // The point total is 150, over two history rows, the first worth +100.
        assertEquals("150", text(points, R.id.tv_point));
        assertTrue(shownTexts(history), shownTexts(history).startsWith("完成保养预约|2026-11-12|+100|"));
        click(points.findViewById(R.id.rtl_point_gift));
        // The gift row only answers with a dialog.
        answer("敬请期待");
        click(points.findViewById(R.id.iv_rules));
        Activity rules = next(points, LoginWebReadActivity.class);
        assertEquals("积分说明", text(rules, R.id.tv_title));
        // The WebView only records the URL it was given, so the page is fetched with HttpCore and
        // its HTML is searched for the rules heading.
        String page = shadowOf((WebView) rules.findViewById(R.id.web_read)).getLastLoadedUrl();
        assertTrue(page, HttpCore.send("GET", page, null, null).text().contains("<h3>积分规则</h3>"));
    }

    @Test
    public void collectionsListActivitiesDealersAndGoodsAndOpenThem() {
        Activity collect = centreRow(6, MyCollectActivity.class);
        ListView activities = collect.findViewById(R.id.listView_collect);
        // Children are counted here because the title views are read from the first two rows.
        waitFor(() -> activities.getChildCount() == 2);
        assertEquals("越野体验营|冬季检测|", ((TextView) activities.getChildAt(0).findViewById(R.id.showtitle)).getText() + "|"
                + ((TextView) activities.getChildAt(1).findViewById(R.id.showtitle)).getText() + "|");
        clickRow(activities, 1);
        // Row 1 has expired and is refused with a dialog; row 0 starts ActivityDetailActivity,
        // found by waitForStart within 1000 ms.
        answer("活动已过期，无法查看");
        clickRow(activities, 0);
        assertEquals(ActivityDetailActivity.class.getName(), waitForStart(collect, 1000).getComponent().getClassName());
        TabLayout tabs = collect.findViewById(R.id.tab_my_collect);
        String[] expected = {"|上海浦西路虎中心|上海市徐汇区龙华中路600号||广州天河路虎中心|",
                "全地形车顶行李架|¥4580.00|可拆卸拖车钩|¥6800.00|"};
        Class<?>[] screens = {DealerMainActivity.class, StoreDetailActivity.class};
        for (int tab = 1; tab <= 2; tab++) {
            // The tab strip's first child holds the tab views, so child 1 is the dealers tab and
            // child 2 the goods tab.
            click(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
            ViewPager pages = collect.findViewById(R.id.viewPager_my_collect);
            // The tab's list is read through the fragment the pager adapter gives for that
            // position.
            ListView list = ((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView().findViewById(R.id.listView_collect);
            waitFor(() -> list.getChildCount() == 2);
            // expected and screens are indexed from tab 1, so tab 1 checks dealers and
            // DealerMainActivity, and tab 2 checks goods and StoreDetailActivity.
            assertTrue(shownTexts(list), shownTexts(list).startsWith(expected[tab - 1]));
            clickRow(list, 1);
            assertEquals(screens[tab - 1].getName(), waitForStart(collect, 1000).getComponent().getClassName());
        }
    }

    @Test
    public void historyListsBookingsRescuesAndStatements() {
        // One centre serves three rows, each of which opens its own history screen from it.
        Activity centre = centre();
        Activity maintain = row(centre, 7, MyHistoryMaintainActivity.class);
        ListView bookings = rows(maintain, android.R.id.list, 3);
        assertTrue(shownTexts(bookings), shownTexts(bookings)
                .matches("商品\\|.*\\|上海浦东路虎中心\\|.*\\|无\\|已预约\\|保养\\|.*\\|常规保养\\|已完成\\|"));
        clickRow(bookings, 1);
        // The booked row answers with a dialog before its detail starts with order_id 1102.
        answer("如果需要变更或取消预约,请致电经销商");
        Intent detail = waitForStart(maintain, 1000);
        assertEquals(ResSuccessOrDetailActivity.class.getName() + " 1102",
                detail.getComponent().getClassName() + " " + detail.getIntExtra("order_id", 0));
        ListView rescues = rows(row(centre, 8, MyHistoryRescueActivity.class), android.R.id.list, 3);
        assertTrue(shownTexts(rescues), shownTexts(rescues).startsWith("ZD20261108001|救援已完成|立即|安排路修|"));
        // For statements, only the loading of four rows is checked.
        rows(row(centre, 9, MyHistoryStatementActivity.class), android.R.id.list, 4);
    }

    @Test
    public void settingsSendFeedbackAfterAWrongEmailAndShowTheVersionAndTheAgreement() {
        Activity settings = centreRow(10, MySettingActivity.class);
        click(settings.findViewById(R.id.rtl_feedback));
        Activity feedback = next(settings, MyFeedbackActivity.class);
        type(feedback.findViewById(R.id.edit_feedback_content), "希望增加充电桩地图");
        // An address without a domain is refused before the full one is accepted.
        type(feedback.findViewById(R.id.edit_feedback_email), "liming@");
        click(feedback.findViewById(R.id.btn_send));
        answer("邮箱名不合法");
        type(feedback.findViewById(R.id.edit_feedback_email), "liming@example.com");
        click(feedback.findViewById(R.id.btn_send));
        answer("发送成功");
        assertTrue(feedback.isFinishing());

        click(settings.findViewById(R.id.rtl_version));
        Activity version = next(settings, MyVersionInfoActivity.class);
        // The version screen's name line is "版本号：V" followed by the version text the settings
        // screen shows.
        assertEquals("版本号：V" + text(settings, R.id.tv_version_info), text(version, R.id.tv_version_name));
        click(settings.findViewById(R.id.rtl_copyright));
        Activity agreement = next(settings, LoginWebReadActivity.class);
        String page = shadowOf((WebView) agreement.findViewById(R.id.web_read)).getLastLoadedUrl();
        // As with the rules page, the agreement is fetched from its URL and searched for its
        // heading.
        assertTrue(page, HttpCore.send("GET", page, null, null).text().contains("<h3>软件使用与用户隐私</h3>"));
    }

    @Test
    public void aCarTypedAfterTheLicenceScanReadsNothingAndOneScannedAreRegisteredAndListed() {
        MainActivity main = carOwnerPage();
        // The car-message row opens a popup list with one row per car and a last row that starts
        // registration, so two cars make three children.
        click(main.findViewById(R.id.ll_carmessage));
        ListView cars = carList();
        waitFor(() -> cars.getChildCount() == 3);
        click(cars.getChildAt(2));
        Activity register = next(main, RegisterCarMain.class);
        // The licence scan screen is opened and handed straight back; with no stub.licence set it
        // brings nothing, so the fields are typed by hand.
        click(register.findViewById(R.id.cameracp));
        back(register, next(register, ISCardScanActivity.class));
        type(register.findViewById(R.id.chejiahao), "salga2ef5ga10009");
        // A 16-character VIN leaves the submit button disabled; the 17-character one is typed
        // next, together with plate and engine number.
        assertFalse(register.findViewById(R.id.btn_test).isEnabled());
        type(register.findViewById(R.id.chejiahao), "salga2ef5ga100009");
        // The plate and VIN are typed in lower case and stored in upper case, as the checks below
        // show.
        type(register.findViewById(R.id.chepaihao), "沪c13579");
        type(register.findViewById(R.id.fdj), "E100009");
        click(register.findViewById(R.id.btn_test));
        answer("成功添加车辆");
        waitFor(() -> CustomApplication.getItemList().length() == 3);
        JSONObject car = CustomApplication.getItemList().optJSONObject(2);
        assertEquals("SALGA2EF5GA100009|沪C13579|揽胜", car.optString("vin") + "|" + car.optString("plate_no") + "|"
                + car.optString("series_name"));
        click(main.findViewById(R.id.ll_carmessage));
        ListView again = carList();
        waitFor(() -> again.getCount() == 4);
        // Scrolls toward the end of the four-row list; the child index below, 3 minus the first
        // visible position, still picks adapter position 3, the registration row. With position 2
        // shown first, that is child 1.
        again.setSelection(2);
        settle(200);
        assertTrue(shownTexts(again), shownTexts(again).contains("|沪C13579|"));
        // With stub.licence set to VIN, plate and engine number joined by '|', the next scan
        // brings these values and opens a screen holding them.
        System.setProperty("stub.licence", "SALGA2EF5GA100010|沪C24680|E100010");
        click(again.getChildAt(3 - again.getFirstVisiblePosition()));
        Activity scan = next(main, RegisterCarMain.class);
        click(scan.findViewById(R.id.cameracp));
        back(scan, next(scan, ISCardScanActivity.class));
        // Submitting from that screen registers the scanned car with nothing typed.
        click(next(scan, RegisterCarCameraActivity.class).findViewById(R.id.btn_test));
        answer("成功添加车辆");
        waitFor(() -> CustomApplication.getItemList().length() == 4);
        assertEquals("沪C24680", CustomApplication.getItemList().optJSONObject(3).optString("plate_no"));
    }

    @Test
    public void aCarsPlateIsChangedOnItsDetailPageOnceItDiffers() {
        MainActivity main = carOwnerPage();
        click(main.findViewById(R.id.imagehead));
        Activity detail = next(main, CarDetailActivity.class);
        click(detail.findViewById(R.id.tv_change));
        Activity change = next(detail, CarChangeActicity.class);
        // The submit button is disabled while the plate still equals the current one.
        assertFalse(change.findViewById(R.id.btn_test).isEnabled());
        type(change.findViewById(R.id.chepaihao), "沪a54321");
        click(change.findViewById(R.id.btn_test));
        answer("修改车辆成功");
        back(detail, change);
        // The detail screen shows the upper-cased plate right after back, while the home screen's
        // plate is polled until it changes.
        assertEquals("沪A54321", text(detail, R.id.chepai));
        waitFor(() -> text(main, R.id.carname).equals("沪A54321"));
    }

    /**
     * Opens the car-owner page and waits until its plate shows, so callers start from a loaded
     * page.
     */
    private static MainActivity carOwnerPage() {
        MainActivity main = home();
        drag(main.findViewById(R.id.fab), 0);
        waitFor(() -> text(main, R.id.carname).equals("沪A12345"));
        return main;
    }

    /**
     * The car list is read from the latest popup window, the one the car-message row opened.
     */
    private static ListView carList() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView_pop);
    }

    /**
     * Types values[i] into fields[i]; there must be at least as many values as fields.
     */
    private static void fill(Activity screen, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) type(screen.findViewById(fields[i]), values[i]);
    }

    /**
     * Writes a 40 by 40 single-colour picture as PNG to the Uri through the content resolver; the
     * try block closes the stream, so the whole picture is written before the app reads it.
     */
    private static void picture(Uri where, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(where)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
