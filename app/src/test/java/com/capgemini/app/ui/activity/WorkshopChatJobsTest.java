/*
 * Drives the workshop group chat end to end against the in-process test backend. The home screen
 * finds the workshop order that has a group, and its IM icon starts the chat; the test takes that
 * started intent and builds the chat activity from it. Two typed messages are sent, and a text
 * message and a custom card message are injected into the group conversation as if from other
 * members. The test checks that all of them show and that the sent ones survive a fresh chat
 * activity. It then follows the card to a dealer screen and uses the first grid item under "more"
 * to mention an advisor.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static com.capgemini.app.ui.activity.ServiceJobsTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.R;
import com.capgemini.app.TestBackend;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** The workshop group chat on IM, opened from the home screen's IM entry. */
@RunWith(RobolectricTestRunner.class)
public class WorkshopChatJobsTest {

    /**
     * Runs once before the test so that logIn and every screen's requests reach the test backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theGroupChatSendsAndShowsTheGroupCollectsACardAndMentionsAMember() {
        TestBackend.logIn("13800000001");
        // Grants these permissions before any screen opens, so the chat never has to ask for them.
        ServiceJobsTest.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // the home screen asks every 2.5 minutes for the workshop order that has a group
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Polls until the home screen holds the workshop order, because the IM icon has no group
        // to open before then.
        waitFor(() -> home.getTransparencyWorkshopVo() != null);
        click(home.findViewById(R.id.iv_im_icon));
        // The peek leaves the intent queued, so the next line can still take it, and the same
        // intent builds a second chat later.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> texts(chat).contains("上海浦东汽车服务中心  服务顾问：陈顾问"));
        assertTrue(texts(chat).contains("维修中  2026-12-16 10:15:00"));

        for (String typed : new String[]{"车什么时候能修好？", "需要加项目吗？"}) {
            ((EditText) chat.findViewById(R.id.chat_message_input)).setText(typed);
            click(chat.findViewById(R.id.send_btn));
        }
        // Looks up the group by the id the chat is showing, so received messages land in the open
        // conversation.
        TIMConversation group = TIMManager.getInstance().getConversation(TIMConversationType.Group, "ROOM1001");
        group.receive("501", message(new TIMTextElem(), "下午四点可以交车"));
        // Sender 503 matches the userId inside the card's JSON, and the chat shows the card by its
        // userName.
        group.receive("503", message(new TIMCustomElem(), "{\"type\":1,\"data\":{\"userName\":\"赵技师\",\"orderDealerName\":\"上海浦东汽车服务中心\",\"userId\":\"503\"}}"));
        settle(300);
        assertTrue(texts(chat).toString(), texts(chat).containsAll(Arrays.asList("车什么时候能修好？", "需要加项目吗？", "下午四点可以交车", "赵技师")));
        // The second activity must load the history itself, so only the two sent messages are
        // checked here.
        Activity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(texts(again).containsAll(Arrays.asList("车什么时候能修好？", "需要加项目吗？")));

        View card = CommunityJobsTest.withText(chat.getWindow().getDecorView(), "赵技师");
        // Climbs from the name's view to its nearest ancestor with a click listener, which is what
        // a finger on the card reaches.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        click(card);
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        // The dealer screen is opened directly with dealerCode SH001 rather than from an intent
        // the card started.
        Activity dealer = Robolectric.buildActivity(DealerDetalisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DealerDetalisActivity.class).putExtra("dealerCode", "SH001")).setup().get();
        waitFor(() -> texts(dealer).contains("赵技师"));

        click(chat.findViewById(R.id.more_btn));
        settle(200);
        GridView more = chat.findViewById(R.id.gv_more);
        View at = more.getChildAt(0);
        // performItemClick ignores visibility, so the item must be checked as shown and sized
        // before it counts as a real tap.
        assertTrue(at.isShown() && at.getWidth() > 0 && at.getHeight() > 0);
        more.performItemClick(at, 0, 0);
        Intent members = shadowOf(chat).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ImPersonListActivity.class, members).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        waitFor(() -> texts(list).contains("陈顾问"));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_at));
        waitFor(() -> "已@服务顾问陈顾问".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Any element that is not a TIMTextElem is cast to TIMCustomElem, so only these two kinds may
     * be passed. Text goes in as the text; anything else goes in as UTF-8 bytes.
     */
    static TIMMessage message(TIMElem elem, String content) {
        if (elem instanceof TIMTextElem) {
            ((TIMTextElem) elem).setText(content);
        } else {
            ((TIMCustomElem) elem).setData(content.getBytes(StandardCharsets.UTF_8));
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }
}
