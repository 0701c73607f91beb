/*
 * Robolectric tests that drive the workshop progress screen, the online service chat and the
 * JavaScript bridges of the in-app web pages against a backend started once for the class. Each
 * test logs a test mobile in through TestBackend and opens a screen the way the app would: from a
 * home tile, as a built activity, or from the intent the previous screen started. Most loads are
 * asynchronous, so the tests poll with waitFor until an expected text shows instead of reading the
 * screen at once. The static helpers at the end are shared by the tests. texts lays out every
 * RecyclerView before it collects the shown text, bridge fetches the object registered as
 * "Android_webview", and onBridgeThread runs a bridge call off the main thread and then drains the
 * main looper. The chat tests depend on chatAndSend having joined the room before they look at
 * Backend.chatLines.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomPermissionDialog;
import com.bellatra.lrapp.helpService.onlineHelp.ChatActivity;
import com.bellatra.lrapp.utils.AppUtils;
import com.capgemini.app.TestBackend;
import com.chatlog.ChatLogRetrofitManager;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Backend;

/** Transparent workshop, the online customer-service chat, and the H5 pages' JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Used only to build the health-report address in the general web page test.
     */
    static final String VIN = "LVXAA2AE5LA400001";

    /**
     * Starts the backend once for the class; every test, directly or through chatAndSend, logs in
     * for itself, so the login state does not depend on test order.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void workshopShowsTheRepairProgressOfTheDefaultCar() {
        TestBackend.logIn("13800000001");
        // Opens the screen through the home tile with this label and returns the WorkshopActivity
        // that the tile started.
        Activity workshop = CarJobsTest.tile("服务进度", WorkshopActivity.class);
        // The progress comes from the backend after the screen is built; reading the texts before
        // the dealer line appears would see an empty card.
        waitFor(() -> texts(workshop).contains("经销商：上海浦东汽车服务中心"));
        List<String> shown = texts(workshop);
        // Passing the whole collected list as the message shows every text on the screen when the
        // check fails.
        assertTrue(shown.toString(), shown.contains("旗舰SUV") && shown.contains("服务顾问：陈顾问")
                && shown.contains("车辆进店") && shown.contains("维修中") && shown.contains("2026-12-16"));
        // While the order is still in repair, the evaluation entry stays hidden; the next test
        // shows it for a finished order.
        assertFalse(workshop.findViewById(R.id.tv_service_comment).isShown());
    }

    @Test
    public void switchingToACarWhoseOrderIsDoneShowsItsEndAndOffersTheEvaluation() {
        TestBackend.logIn("13800000001");
        Activity workshop = CarJobsTest.tile("服务进度", WorkshopActivity.class);
        waitFor(() -> texts(workshop).contains("经销商：上海浦东汽车服务中心"));
        click(workshop.findViewById(R.id.tv_change));
        // The car switch opens a PopupWindow rather than a dialog, so it is taken from the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cars = popup.getContentView().findViewById(R.id.rv_fixing);
        // A RecyclerView that has not been measured and laid out binds no holders, and
        // findViewHolderForAdapterPosition would return null; position 1 is the second car in the
        // list.
        layOut(cars);
        click(cars.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> texts(workshop).contains("经销商：上海徐汇汽车服务中心"));
        assertTrue(texts(workshop).containsAll(java.util.Arrays.asList("七座SUV", "服务顾问：刘顾问", "交车", "15:00:00")));
        click(workshop.findViewById(R.id.tv_service_comment));
        // getNextStartedActivity removes the recorded intent and returns it; the evaluation page
        // is not launched, so only its intent is checked.
        Intent evaluation = shadowOf(workshop).getNextStartedActivity();
        assertEquals(WebViewShowActivity.class.getName(), evaluation.getComponent().getClassName());
        assertTrue(evaluation.getStringExtra("url").contains("orderValuationNo=EST7002"));
    }

    @Test
    public void aCarWithoutAnOrderShowsTheNoRepairCardAndAUserWithoutCarsIsAskedToBindOne() {
        TestBackend.logIn("13800000002");
        Activity workshop = CarJobsTest.tile("服务进度", WorkshopActivity.class);
        waitFor(() -> texts(workshop).contains("轿跑SUV"));
        // Waiting for the car name alone could pass before the order request returns, so this
        // pause lets the no-order state settle before the card visibility is checked.
        settle(1000);
        assertTrue(workshop.findViewById(R.id.cv_nofix).isShown());
        assertFalse(workshop.findViewById(R.id.nv_fixing).isShown());
        assertFalse(workshop.findViewById(R.id.tv_change).isShown());

        TestBackend.logIn("13800000003");
        // Without a car the tile asks to bind one; the workshop's push notice opens the screen without a VIN.
        Activity empty = Robolectric.buildActivity(WorkshopActivity.class).setup().get();
        // The null check keeps waitFor from throwing while the no-car layout is not yet part of
        // the view tree.
        waitFor(() -> empty.findViewById(R.id.lay_nocar) != null && empty.findViewById(R.id.lay_nocar).isShown());
        click(empty.findViewById(R.id.lay_nocar));
        // Tapping the no-car card must lead to the bind-car screen.
        assertEquals(BindCarActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the online service chat from the service tile, as a person does, and sends one text. */
    private static ActivityController<ChatActivity> chatAndSend(String text) {
        // Robolectric reports these permissions as held from now on, so the chat's permission
        // checks pass without a prompt.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        TestBackend.logIn("13800000001");
        WebViewShowActivity page = CarJobsTest.tile("7x24h客服", WebViewShowActivity.class);
        // Calls the bridge method as the page's script would, with the consultation JSON; this is
        // what makes the page start the chat.
        bridge(page).onlinChart("{\"type\":\"after-sales\",\"name\":\"售后服务咨询\"}");
        // Builds the chat from the intent the page started for ChatActivity, so the chat receives
        // the extras the bridge call put in.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, CouponJobsTest.next(page, ChatActivity.class)).setup();
        // The consultation name reaching the backend room shows that the chat has joined before
        // any text is typed.
        waitFor(() -> Backend.chatLines("10001").contains("售后服务咨询"));
        ((EditText) chat.get().findViewById(R.id.edit_uss_comment)).setText(text);
        click(chat.get().findViewById(R.id.btn_chat_send));
        // The controller is returned so the caller can destroy the chat when it is done.
        return chat;
    }

    @Test
    public void theOnlineServiceChatSendsTwoMessagesToTheRoomAndShowsTheAgentsReply() {
        ActivityController<ChatActivity> chat = chatAndSend("保养需要多久？");
        // The sent text must first reach the backend room before the agent reply is pushed.
        waitFor(() -> Backend.chatLines("10001").contains("保养需要多久？"));
        Backend.agentReply("10001", "您好，保养大约需要两小时。");
        // The reply pushed by the backend must show up in the chat's visible texts.
        waitFor(() -> texts(chat.get()).contains("您好，保养大约需要两小时。"));
        chat.destroy();
    }

    @Test
    public void aTextThatFailsToGoOutIsSentAgainOnlyAfterAPause() throws Exception {
        ActivityController<ChatActivity> chat = chatAndSend("网络断了还在吗？");
        // The chat token comes back; then the network goes before the text is sent.
        Thread.sleep(2000);
        Backend backend = TestBackend.running();
        // The port is kept so the backend can come back at the same address the app is already
        // using.
        int port = backend.getPort();
        // With the backend stopped, the typed text cannot go out.
        backend.stop();
        // One second of settling gives the chat time for any immediate resend.
        settle(1000);
        // Counts the chat log entries whose Gson form contains the text; each attempt is expected
        // to leave one.
        long tries = ChatLogRetrofitManager.getMsgLogs().stream().filter(log -> new Gson().toJson(log).contains("网络断了")).count();
        backend.start(port);
        chat.destroy();
        // The assertion comes after the restart, so a failure here still leaves the backend
        // running for the tests that follow.
        assertEquals(1, tries);
    }

    @Test
    public void theBridgeOfTheServicePageOpensTheDealerTheSiteNames() {
        TestBackend.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewShowActivity.class)
                .putExtra("url", "https://h5.carapp.example/#/online400/chat-online");
        WebViewShowActivity page = Robolectric.buildActivity(WebViewShowActivity.class, intent).setup().get();
        WebViewShowActivity.JsInteration bridge = bridge(page);
        // The bridge is called directly with a dealer code; it must start the dealer details
        // screen, which is then built from that intent to check that it loads the dealer.
        bridge.startDealerDetalis("SH001");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DealerDetalisActivity.class.getName(), next.getComponent().getClassName());
        Activity dealer = Robolectric.buildActivity(DealerDetalisActivity.class, next).setup().get();
        waitFor(() -> texts(dealer).contains("上海浦东汽车服务中心"));
        assertTrue(texts(dealer).contains("上海市浦东新区龙阳路2000号"));
    }

    @Test
    public void aSiteOutsideTheAppThatThePageLinksToGetsNeitherTheBridgeNorTheLocation() {
        TestBackend.logIn("13800000001");
        WebViewShowActivity page = Robolectric.buildActivity(WebViewShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewShowActivity.class)
                .putExtra("url", "https://app.example/#/user-center/point-ruler")).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // Runs the WebViewClient's page-load callbacks for the first address, as if that page had
        // loaded.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // Simulates the page navigating to a site outside the app; the idle then runs whatever the
        // client posted.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example.org/");
        shadowOf(Looper.getMainLooper()).idle();
        // Once an outside site is loaded, the bridge call must start no screen.
        bridge(page).goToCoupon();
        assertNull(shadowOf(page).getNextStartedActivity());
        // Each slot starts at the opposite of its expected value, so both assertions fail if the
        // callback is never called.
        boolean[] granted = {true, false};
        // An outside origin must be refused the location, and the app's own origin granted it.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://news.example.org/", (origin, allow, retain) -> granted[0] = allow);
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://app.example/", (origin, allow, retain) -> granted[1] = allow);
        assertFalse(granted[0]);
        assertTrue(granted[1]);
    }

    @Test
    public void thePageGetsTheUserInItsAddressAndItsBridgeOpensCouponsEvaluationTopicsAndCloses() {
        TestBackend.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewShowActivity.class)
                .putExtra("url", "https://app.example/#/user-center/point-ruler");
        WebViewShowActivity page = Robolectric.buildActivity(WebViewShowActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded address gets the user id, the app type and the current token appended to the
        // one in the intent.
        assertTrue(loaded, loaded.contains("?userId=10001&appType=APP02&token=" + AppUtils.getToken()));
        WebView webView = page.findViewById(R.id.webview);
        // A title that is just the page address without its scheme is shown as an empty title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, loaded.replace("https://", ""));
        assertEquals("", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "积分规则");
        assertEquals("积分规则", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebViewShowActivity.JsInteration bridge = bridge(page);
        bridge.goToCoupon();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The JSON id 62 becomes the int extra surveySubjectContestId, and status stays the string
        // "1".
        bridge.evaluationLoveCar("{\"id\":62,\"status\":\"1\"}");
        Intent evaluation = shadowOf(page).getNextStartedActivity();
        assertEquals(62, evaluation.getIntExtra("surveySubjectContestId", 0));
        assertEquals("1", evaluation.getStringExtra("status"));
        // The numeric topicId 301 in the JSON reaches the topic screen as the string extra "301".
        bridge.jumpActivityDetail("{\"topicId\":301}");
        Intent topic = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("301", topic.getStringExtra("topicId"));
        // backHome finishes the page itself.
        bridge.backHome();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theGeneralWebPageKeepsTheCallersTitleOrTakesThePagesAndShowsGivenHtml() {
        TestBackend.logIn("13800000001");
        String report = "https://app.carowner-service.example/#/evhc-health-report/evhc-check-report?vin=" + VIN;
        // Given a title extra, the screen keeps that title even after the page reports its own.
        NewWebViewActivity titled = Robolectric.buildActivity(NewWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewWebViewActivity.class)
                .putExtra("url", report).putExtra("title", "车辆入厂检测报告")).setup().get();
        WebView webView = titled.findViewById(R.id.web_view);
        assertEquals(report, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "检测报告");
        assertEquals("车辆入厂检测报告", ((TextView) titled.findViewById(R.id.title)).getText().toString());

        // With no title extra, the title the page reports is shown.
        NewWebViewActivity untitled = Robolectric.buildActivity(NewWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewWebViewActivity.class)
                .putExtra("url", "https://rescue.example/#/rsa-road-rescue/rescue-list?userId=10001")).setup().get();
        webView = untitled.findViewById(R.id.web_view);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "救援记录");
        assertEquals("救援记录", ((TextView) untitled.findViewById(R.id.title)).getText().toString());

        // With content and no url, the HTML is loaded through loadDataWithBaseURL, and the test
        // reads it back from that call.
        NewWebViewActivity html = Robolectric.buildActivity(NewWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewWebViewActivity.class)
                .putExtra("title", "服务条款").putExtra("content", "<p>条款内容</p>")).setup().get();
        assertEquals("<p>条款内容</p>", shadowOf((WebView) html.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void bridgeCallsMadeOnWebViewsOwnThreadShowTheirDialogMessageAndPrompt() throws Exception {
        TestBackend.logIn("13800000001");
        WebViewShowActivity page = Robolectric.buildActivity(WebViewShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewShowActivity.class)
                .putExtra("url", "https://h5.carapp.example/#/online400/chat-online")).setup().get();
        // The dialog exists only after onBridgeThread has idled the main looper, because the
        // bridge posts its work from the other thread.
        onBridgeThread(() -> bridge(page).alertAction("已提交"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An unsupported permission type produces a toast instead of a request.
        onBridgeThread(() -> bridge(page).getAppPermission("video", "1"));
        assertEquals("video is not supported", ShadowToast.getTextOfLatestToast());
        onBridgeThread(() -> bridge(page).showResendDialog("4008001234"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomPermissionDialog && ShadowDialog.getLatestDialog().isShowing());
        ActivityDetailsActivity topic = Robolectric.buildActivity(ActivityDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class)
                .putExtra("topicId", "2001")).setup().get();
        WebView topicPage = topic.findViewById(R.id.bdwebview_activity);
        // The topic page registers its own bridge under the same name; commentReply turns the hint
        // into "回复 " followed by the name.
        onBridgeThread(() -> ((ActivityDetailsActivity.JsInteraction) shadowOf(topicPage).getJavascriptInterface("Android_webview"))
                .commentReply("{\"commentId\":7,\"name\":\"小王\"}"));
        assertEquals("回复 小王", ((EditText) topic.findViewById(R.id.et_activity_detail_comment)).getHint().toString());

        // With the user cleared, gotoTestDriver must still end in a shown dialog.
        JLRApplication.getInstance().setUser(null);
        CarDetailsActivity car = Robolectric.buildActivity(CarDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class).putExtra("id", "P01")).setup().get();
        // tvTitle is read as a field, which is possible because this test is in the same package.
        waitFor(() -> "旗舰SUV".equals(car.tvTitle.getText().toString()));
        onBridgeThread(() -> ((CarDetailsActivity.JsInteration) shadowOf((WebView) car.findViewById(R.id.webview)).getJavascriptInterface("Android_webview")).gotoTestDriver());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** WebView calls its JS bridge on a thread of its own; what that call posts runs once the main thread does. */
    static void onBridgeThread(Runnable call) throws Exception {
        // A single-thread executor makes the call run on a thread other than the main one, as
        // WebView runs bridge calls.
        ExecutorService bridgeThread = Executors.newSingleThreadExecutor();
        // get() waits for the call to finish and rethrows anything it threw as an
        // ExecutionException, failing the test.
        bridgeThread.submit(call).get();
        bridgeThread.shutdown();
        // Runs what the call posted to the main thread, so the checks that follow can see its
        // dialogs and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebViewShowActivity.JsInteration bridge(WebViewShowActivity page) {
        WebView webView = page.findViewById(R.id.webview);
        // The cast fails with a ClassCastException if a different object is registered under this
        // name.
        return (WebViewShowActivity.JsInteration) shadowOf(webView).getJavascriptInterface("Android_webview");
    }

    static void grant(String... permissions) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(permissions);
    }

    static List<String> texts(Activity activity) {
        // The texts are collected from the decor view, so the title bar is included too.
        View root = activity.getWindow().getDecorView();
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            // Each list is laid out first so that its rows exist before their texts are collected.
            layOut(list);
        }
        List<String> texts = new ArrayList<>();
        // Reuses the start flow's collector, which skips views that are not shown.
        StartFlowTest.collectTexts(root, texts);
        return texts;
    }

    static void layOut(View view) {
        // The width is fixed at 1080 and the height is capped at 4000, so rows beyond that height
        // are not bound and their texts are missed.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        // A RecyclerView is also a ViewGroup, so the walk goes on into its rows as well.
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                lists(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
