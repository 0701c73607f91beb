/*
 * Covers the screens the home screen opens and the push receiver, with a fresh backend before each
 * test and all screens closed after. Most tests start at home(), open a screen by tapping an icon
 * or a row, and check that next() returns the expected class. They then read texts or the result
 * the screen leaves. Unread state is compared by drawable ConstantState, page switches are done by
 * dragging the fab, and the recreation test counts fragments per tag and receivers for one action.
 */
package com.bellatra.landroverchina.main;

import static com.bellatra.landroverchina.TestBackend.click;
import static com.bellatra.landroverchina.TestBackend.clickRow;
import static com.bellatra.landroverchina.TestBackend.drag;
import static com.bellatra.landroverchina.TestBackend.home;
import static com.bellatra.landroverchina.TestBackend.next;
import static com.bellatra.landroverchina.TestBackend.settle;
import static com.bellatra.landroverchina.TestBackend.shownTexts;
import static com.bellatra.landroverchina.TestBackend.type;
import static com.bellatra.landroverchina.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.FamilyATestSupport;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.TestBackend;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.custom.CustomServerActivity;
import com.bellatra.landroverchina.message.MessageDetailActivity;
import com.bellatra.landroverchina.message.MessageMainActivity;
import com.bellatra.landroverchina.my.MyCouponActivity;
import com.bellatra.landroverchina.my.MyMainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The screens the home screen opens in the start package, and the XG push receiver. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Fresh seed data for each test: one reads a message that another counts as unread. */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        TestBackend.closeAll();
    }

    @Test
    public void aPushedActivityMessageLightsTheMessageIconAndReloadsTheExplorePage() throws Exception {
        MainActivity main = home();
        Application app = RuntimeEnvironment.getApplication();
        ImageView icon = main.findViewById(R.id.iv_message);
        // Drawables loaded from the same resource share one ConstantState, so comparing states
        // tells whether the icon shows the unread picture, even though each getDrawable call gives
        // a new object.
        Drawable.ConstantState unread = app.getResources().getDrawable(R.mipmap.message_icon3x, null).getConstantState();
        // Before the push the icon must not show the unread picture.
        assertNotSame(unread, icon.getDrawable().getConstantState());
        // The push service's message goes to the receiver the manifest names for it, as the
        // system delivers it (Robolectric resolves manifest receivers but does not call them).
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("custom_content", "{\"type\": 1}");
        // Exactly one receiver in the app's manifest must take this action, and its class is the
        // one called below.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, push);
        // Identity comparison works because both drawables share the one cached state.
        waitFor(() -> icon.getDrawable().getConstantState() == unread);
        boolean explore = false;
        // Scans every broadcast the app has sent; |= keeps the flag set once the explore reload
        // action is seen.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            explore |= "com.bellatra.landroverchina.tansuoGet".equals(sent.getAction());
        }
        assertTrue(explore);
    }

    @Test
    public void theMessageIconListsTheMessagesUnreadFirstAndOpensOne() {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_message));
        Activity centre = next(main, MessageMainActivity.class);
        ListView list = centre.findViewById(R.id.list_message);
        // The list fills after the server answers, so the test waits for both rows.
        waitFor(() -> list.getChildCount() == 2);
        // The regex needs the unread maintenance message first, marked '[未读]', and the other after
        // it; shownTexts, as the first argument, is printed if the match fails.
        assertTrue(shownTexts(list), shownTexts(list).matches(".*\\[未读]\\|您的爱车保养时间到了\\|.*\\|越野体验营报名开始\\|"));
        // Row 0, the unread one, opens the detail screen with its title.
        clickRow(list, 0);
        Activity detail = next(centre, MessageDetailActivity.class);
        assertEquals("保养提醒", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
    }

    @Test
    public void anExploreItemOpensItsActivityAndHandsTheCountsBack() {
        MainActivity main = home();
        // Dragging the fab to the window's full width switches to the explore page.
        drag(main.findViewById(R.id.fab), main.getWindow().getDecorView().getWidth());
        ListView list = main.findViewById(R.id.list_item);
        waitFor(() -> list.getChildCount() > 1);
        // Row 1 is tapped, so the list must hold more than one child first.
        click(list.getChildAt(1).findViewById(R.id.news));
        Activity detail = next(main, ActivityDetailActivity.class);
        TextView counts = detail.findViewById(R.id.tv_activity_counts);
        waitFor(() -> counts.getText().length() > 0);
        assertEquals("越野体验营", ((TextView) detail.findViewById(R.id.tv_activity_title)).getText().toString());
        // The counts line joins 30 followers and 8 comments.
        assertEquals("30 人关注 · 8 条评论", counts.getText().toString());
        // Leaving by the back icon sets RESULT_OK and returns row position 1 with both counts, so
        // the opener learns which row and what counts.
        click(detail.findViewById(R.id.iv_title_back));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent back = shadowOf(detail).getResultIntent();
        assertEquals(1, back.getIntExtra("item", -1));
        assertEquals(30, back.getIntExtra("like_count", -1));
        assertEquals(8, back.getIntExtra("pinlun_count", -1));
    }

    @Test
    public void theUserIconOpensThePersonalCentreAndItsScreens() {
        MainActivity main = home();
        click(main.findViewById(R.id.user));
        Activity centre = next(main, MyMainActivity.class);
        // The name and the phone are separated by two spaces.
        assertEquals("李明  13900000001", ((TextView) centre.findViewById(R.id.tv_my_user)).getText().toString());
        ListView rows = centre.findViewById(R.id.list_my_main);
        // The centre has eleven rows; row 4 opens the coupons.
        assertEquals(11, rows.getCount());
        clickRow(rows, 4);
        next(centre, MyCouponActivity.class);
    }

    @Test
    public void theServiceIconOpensTheServiceChatWhereAMessageIsSentAndTheAgentAnswers() {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_kefu));
        Activity chat = next(main, CustomServerActivity.class);
        type(chat.findViewById(R.id.et_custom_input), "车辆异响怎么办");
        click(chat.findViewById(R.id.btn_custom_send));
        ListView lines = chat.findViewById(R.id.list_custom_chat);
        // The sent line appears after the server answers, so the count is polled.
        waitFor(() -> lines.getCount() == 1);
        assertEquals("我：车辆异响怎么办", lines.getItemAtPosition(0));
        // The first message gives the chat the id 1001, and the agent reply below is addressed to
        // that id.
        assertEquals("1001", CustomApplication.getChatId());
        // The input is cleared once the message is sent.
        assertEquals(0, ((TextView) chat.findViewById(R.id.et_custom_input)).getText().length());
        // The reply is added on the backend; the chat is then closed and reopened, and the
        // reloaded history holds the reply as its second line.
        Backend.olderAgentReply("1001", "请到店检查");
        click(chat.findViewById(R.id.iv_title_back));
        click(main.findViewById(R.id.iv_kefu));
        ListView again = next(main, CustomServerActivity.class).findViewById(R.id.list_custom_chat);
        waitFor(() -> again.getCount() == 2);
        assertEquals("客服：请到店检查", again.getItemAtPosition(1));
    }

    @Test
    public void aCardDeletedOnTheCarOwnerPageLeavesNoGapUnderTheCards() {
        MainActivity main = home();
        drag(main.findViewById(R.id.fab), 0);
        settle(1500);
        ListView cards = main.findViewById(R.id.ObservableScrollViewcc).findViewById(R.id.list_item);
        waitFor(() -> cards.getChildCount() == 2);
        // The card list's height is set from its rows, so deleting one of two cards must halve it:
        // with 2H before, H must remain.
        int twoCards = cards.getLayoutParams().height;
        // Drags the first card toward x 0 before its '删除' button is tapped.
        drag(cards.getChildAt(0), 0);
        click(FamilyATestSupport.find(cards.getChildAt(0), "删除"));
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals(twoCards / 2, cards.getLayoutParams().height);
    }

    @Test
    public void aRecreatedHomeScreenHoldsOnePagePerTagShowsTheWelcomePageAndOneReceiver() {
        // recreate returns the new MainActivity, whose fragment manager holds the pages restored
        // with it.
        FragmentManager pages = ((MainActivity) TestBackend.recreate(home())).getSupportFragmentManager();
        for (String tag : new String[] {"welcomFragment", "tansuofragment", "chekuFragment"}) {
            int count = 0;
            // Counts the fragments with each tag; a page added again on top of a restored one
            // would make the count 2.
            for (Fragment page : pages.getFragments()) count += tag.equals(page.getTag()) ? 1 : 0;
            assertEquals(tag, 1, count);
        }
        // After recreation the welcome page shows and the other two stay hidden.
        assertTrue(pages.findFragmentByTag("welcomFragment").isVisible());
        assertTrue(pages.findFragmentByTag("tansuofragment").isHidden() && pages.findFragmentByTag("chekuFragment").isHidden());
        // The destroyed screen's receiver is gone; only the new screen's remains.
        Intent sexChange = new Intent("com.bellatra.landroverchina.use_sex_change");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sexChange).size());
    }
}
