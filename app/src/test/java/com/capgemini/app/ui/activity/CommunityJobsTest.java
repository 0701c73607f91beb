/*
 * Robolectric tests that drive the community screens against a running test backend. Each test
 * logs in a user and reaches a screen, either through the home screen's featured tab or by
 * building the activity directly from a topic intent. It then acts through clicks and keyboard
 * actions and polls with waitFor until the server's answer shows in the views. Counts of likes,
 * comments, fans and praises are read first and then checked as one more, often on a second,
 * freshly built activity, so the change must have been stored by the backend and not only drawn on
 * screen. withText walks the shown view tree to find rows by their text, and next waits for the
 * screen the last step started and builds it.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.dialog.CommomDialog;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.capgemini.app.TestBackend;
import com.capgemini.app.ui.fragment.HomeActivityListFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Community: the featured feed, a topic's detail, comments, likes, following a user and posting a topic. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * The Robolectric application, used as the context for intents and as the place to read the
     * latest popup window.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, since every test below logs in or loads data from
     * the backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /**
     * Reads the text as it stands now, so callers wrap it in waitFor when the value comes from the
     * server; the cast throws if the id is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown view under root whose text, trimmed, is the given one. */
    static View withText(View root, String text) {
        // isShown also checks ancestors, so a view inside a hidden tab or collapsed row is skipped
        // with its whole subtree.
        if (!root.isShown()) {
            return null;
        }
        // Only the view's text is trimmed, not the searched text, so padding spaces in the layout
        // do not stop a match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        // The search is depth-first in child order, so when the text appears twice the first match
        // in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no shown view carries the text, which the callers' waitFor conditions poll
        // on.
        return null;
    }

    /**
     * The window's decor view, the widest root to search, which also holds anything drawn outside
     * the content view.
     */
    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Carries the topic id plus one fixed club (id 1 with its name, code and description), the
     * extras the detail and comment screens are built with here.
     */
    Intent topic(Class<?> screen, String topicId) {
        return new Intent(app, screen).putExtra("topicId", topicId).putExtra("clubId", "1").putExtra("clubName", "旗舰SUV车友会")
                .putExtra("clubCode", "CLUB_A").putExtra("clubDesc", "旗舰SUV车主的俱乐部");
    }

    /**
     * Set by feed; tests use it as the activity whose started intent leads to the next screen.
     */
    HomePageActivity home;

    /** The featured tab of a new home screen, once its feed shows the topic. */
    View feed(String mobile, String title) {
        // Logs in first so the home screen is built with this user's session.
        TestBackend.logIn(mobile);
        home = CarJobsTest.homeTab(1);
        return ExploreJobsTest.page(home, 1, title);
    }

    /** The card of the topic in the feed, tapped where the listener is. */
    static void tapCard(View feed, String title, int id) {
        // Null if the title is not shown, so the feed passed in must already show it.
        View card = withText(feed, title);
        // Climbs to the RecyclerView's direct child, the whole item, because the id to tap may sit
        // in a branch beside the title and not under it.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        // Searching from the item keeps the id inside this card, since every card reuses the same
        // ids.
        click(card.findViewById(id));
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits for the intent that from started, checks that it targets type, then builds and
        // sets up that activity and lets the looper run, both through CouponJobsTest.
        return CouponJobsTest.start(type, CouponJobsTest.next(from, type));
    }

    @Test
    public void theFeaturedFeedOpensATopicWhoseLikeIsCountedOnTheServer() {
        View feed = feed("13800000003", "春季关怀服务月");
        tapCard(feed, "春季关怀服务月", R.id.cv_home_activity_item);
        // The card's listener passes the topic's id; 2001 is the id the backend holds for this
        // title.
        ActivityDetailsActivity detail = next(home, ActivityDetailsActivity.class);
        assertEquals("2001", detail.getIntent().getStringExtra("topicId"));
        // The count arrives from the server, so the view is polled until it is not empty; parseInt
        // would throw on empty text.
        waitFor(() -> !text(detail, R.id.tv_bottom_bar_like).isEmpty());
        int likes = Integer.parseInt(text(detail, R.id.tv_bottom_bar_like));
        click(detail.findViewById(R.id.ll_bottom_bar_like));
        // For example, 12 likes before the tap must read 13 after it.
        waitFor(() -> text(detail, R.id.tv_bottom_bar_like).equals(String.valueOf(likes + 1)));

        // A second activity built from the same intent fetches the topic again, so the raised
        // count must come from the server.
        ActivityDetailsActivity again = open(ActivityDetailsActivity.class, detail.getIntent());
        waitFor(() -> text(again, R.id.tv_bottom_bar_like).equals(String.valueOf(likes + 1)));
    }

    @Test
    public void aPostedCommentIsListedUnderTheTopicAndCounted() {
        View feed = feed("13800000001", "春季关怀服务月");
        tapCard(feed, "春季关怀服务月", R.id.cv_home_activity_item);
        ActivityDetailsActivity detail = next(home, ActivityDetailsActivity.class);
        waitFor(() -> !text(detail, R.id.tv_bottom_bar_comment).isEmpty());
        int count = Integer.parseInt(text(detail, R.id.tv_bottom_bar_comment));
        // Tapping the comment part of the bottom bar starts the comment list for this topic.
        click(detail.findViewById(R.id.ll_bottom_bar_comment));
        ActivityCommentActivity comments = next(detail, ActivityCommentActivity.class);
        EditText input = comments.findViewById(R.id.et_comment);
        input.setText("周末一起去自驾吧");
        // The keyboard's send action submits the comment; no button is clicked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> withText(screen(comments), "周末一起去自驾吧") != null);

        // The count on a rebuilt detail screen checks that the comment was counted on the server,
        // not only listed.
        ActivityDetailsActivity again = open(ActivityDetailsActivity.class, detail.getIntent());
        waitFor(() -> text(again, R.id.tv_bottom_bar_comment).equals(String.valueOf(count + 1)));
    }

    @Test
    public void aGifBelowTheSmallestSizeIsNotTakenForAComment() throws Exception {
        // A 100x100 GIF, below the 320x320 minimum that the toast names, written to a temporary
        // file for the stub gallery to offer.
        File gif = File.createTempFile("small", ".gif");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "gif", gif);
        // Registers Gallery under the MediaStore authority, so media queries go to it instead of a
        // real gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Static, so the instance Robolectric created reads the value set here when it is queried.
        Gallery.path = gif.getPath();
        ServiceJobsTest.grant(PermissionUtils.READ_IMAGES);
        TestBackend.logIn("13800000002");
        ActivityCommentActivity comments = open(ActivityCommentActivity.class, topic(ActivityCommentActivity.class, "2002"));
        comments.selectPic();
        MatisseActivity picker = next(comments, MatisseActivity.class);
        // The content view's first child holds the picker's grid as its own first child; position
        // 0 is the single GIF the Gallery row supplies.
        ViewGroup grid = (ViewGroup) ((ViewGroup) screen(picker).findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) grid.getChildAt(0)).performItemClick(null, 0, 0);
        // The tap is refused with the size toast instead of selecting the image.
        assertEquals("gif 图片宽高不能小于320x320，大小不能超过5M", ShadowToast.getTextOfLatestToast());
        // The picker is still shown with its confirm button, so the small GIF did not end the
        // picking.
        assertNotNull(withText(screen(picker), "使用"));
    }

    /** The device's gallery, holding one picture at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the picker queries it and shared by every instance, because it is
         * static.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs one value per column, so the row fits a projection of exactly three
            // columns, filled in order with id 1, the path and the GIF mime type.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{1L, path, "image/gif"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Only query answers anything: no type is reported, nothing is inserted, and no rows
            // are deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theCommentInputIsTypedInBlack() {
        TestBackend.logIn("13800000002");
        ActivityCommentActivity comments = open(ActivityCommentActivity.class, topic(ActivityCommentActivity.class, "2002"));
        // 0xFF000000 is fully opaque black in ARGB.
        assertEquals(0xFF000000, ((EditText) comments.findViewById(R.id.et_comment)).getCurrentTextColor());
    }

    @Test
    public void aReplyUnderACommentOpensTheCommentWithItsReplies() {
        TestBackend.logIn("13800000002");
        ActivityCommentActivity comments = open(ActivityCommentActivity.class, topic(ActivityCommentActivity.class, "2003"));
        // The reply line is matched as one string: the replier's name, a full-width colon and the
        // reply.
        waitFor(() -> withText(screen(comments), "张先生：谢谢！") != null);
        View row = withText(screen(comments), "张先生：谢谢！");
        // Climbs to the list's direct child, so the ExpandableListView can be asked for that row's
        // position.
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        ExpandableListView list = (ExpandableListView) row.getParent();
        // The row must be laid out and visible before it is clicked.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // getPositionForView returns the flat list position, which performItemClick and
        // getItemIdAtPosition both take.
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        ActivityCommentDetails details = next(comments, ActivityCommentDetails.class);
        // 3001 is the id of the comment that the reply belongs to.
        assertEquals("3001", details.getIntent().getStringExtra("commentId"));
        // The title shows the reply count, one here, once the details have loaded.
        waitFor(() -> text(details, R.id.title).equals("1条回复"));
        assertNotNull(withText(screen(details), "恭喜提车！"));
        assertNotNull(withText(screen(details), "谢谢！"));
    }

    @Test
    public void followingAUserMakesOneMoreFanOnTheirPage() {
        View feed = feed("13800000002", "春季关怀服务月");
        // Tapping the author's avatar on the card opens that user's page.
        tapCard(feed, "春季关怀服务月", R.id.iv_item_head);
        OtherCenterActivity other = next(home, OtherCenterActivity.class);
        waitFor(() -> !text(other, R.id.tv_fans_num).isEmpty());
        assertEquals("TA的发布", text(other, R.id.tv_subTitle));
        int fans = Integer.parseInt(text(other, R.id.tv_fans_num));
        click(other.findViewById(R.id.iv_follow));
        // One more fan after the follow, for example 5 turning into 6.
        waitFor(() -> text(other, R.id.tv_fans_num).equals(String.valueOf(fans + 1)));

        // Rebuilt from the same intent, so the fan count is read from the server again.
        OtherCenterActivity again = open(OtherCenterActivity.class, other.getIntent());
        waitFor(() -> text(again, R.id.tv_fans_num).equals(String.valueOf(fans + 1)));
    }

    @Test
    public void aLikeGivenOnATopicIsCountedOnTheAuthorsPageBehindIt() {
        View feed = feed("13800000002", "春季关怀服务月");
        tapCard(feed, "春季关怀服务月", R.id.iv_item_head);
        OtherCenterActivity other = next(home, OtherCenterActivity.class);
        // Also waits for the topic to show in the author's list, so the page has fully loaded
        // before the praise count is read.
        waitFor(() -> !text(other, R.id.tv_zan_num).isEmpty() && withText(screen(other), "春季关怀服务月") != null);
        int praises = Integer.parseInt(text(other, R.id.tv_zan_num));
        // Opens topic 2001 directly while the author's page stays alive behind it.
        ActivityDetailsActivity detail = open(ActivityDetailsActivity.class, topic(ActivityDetailsActivity.class, "2001"));
        waitFor(() -> !text(detail, R.id.tv_bottom_bar_like).isEmpty());
        int likes = Integer.parseInt(text(detail, R.id.tv_bottom_bar_like));
        click(detail.findViewById(R.id.ll_bottom_bar_like));
        waitFor(() -> text(detail, R.id.tv_bottom_bar_like).equals(String.valueOf(likes + 1)));
        // There is no wait here: once the like count has risen, the page built earlier must
        // already show praises + 1.
        assertEquals(String.valueOf(praises + 1), text(other, R.id.tv_zan_num));
    }

    @Test
    public void aPostedTopicIsListedOnTheAuthorsPage() {
        View feed = feed("13800000001", "春季关怀服务月");
        // Waits until the application holds the user's car list before the publish button is
        // tapped.
        waitFor(() -> JLRApplication.getInstance().getCars() != null);
        click(feed.findViewById(R.id.iv_fabu));
        // The publish button opens a popup, and its image-and-text entry starts the topic editor.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.image_text));
        TopicAddActivity add = next(home, TopicAddActivity.class);
        RecyclerView clubs = add.findViewById(R.id.rv_club);
        // Waits for the club choices to load from the server before the form is filled.
        waitFor(() -> clubs.getAdapter().getItemCount() > 0);
        ((EditText) add.findViewById(R.id.et_title)).setText("第一次长途自驾");
        ((EditText) add.findViewById(R.id.et_content)).setText("从上海开到黄山，一路顺利。");
        // The title bar's right button submits the topic.
        click(add.findViewById(R.id.title_right));
        // After a successful post the editor finishes itself.
        waitFor(add::isFinishing);
        assertEquals("帖子发布成功", ShadowToast.getTextOfLatestToast());
        // It also starts another screen as it finishes.
        assertNotNull(shadowOf(add).getNextStartedActivity());

        // Tab 3's entry opens the user's own page, where the new topic must appear.
        OtherCenterActivity mine = ExploreJobsTest.open(CarJobsTest.homeTab(3), 3, "我的主页", OtherCenterActivity.class);
        waitFor(() -> withText(screen(mine), "第一次长途自驾") != null);
    }

    @Test
    public void aSearchNeedsAKeywordAndANewSearchReplacesTheEarlierResults() {
        View feed = feed("13800000001", "春季关怀服务月");
        ExploreJobsTest.tap(feed, "搜索");
        SearchActivity search = next(home, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_home_search);
        // Searching with an empty box only shows a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        box.setText("自驾");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> withText(screen(search), "车友会自驾之旅") != null);
        box.setText("提车");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> withText(screen(search), "新车提车作业") != null);
        // The earlier results are gone, so a new search replaces the list and does not append to
        // it.
        assertNull(withText(screen(search), "车友会自驾之旅"));
        box.setText("没有这个话题");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches nothing shows the no-result view.
        waitFor(() -> search.findViewById(R.id.tv_home_search_no_result).isShown());
    }

    /** The club tab's card that asks to join the club, tapped, and the club's page it opens. */
    ClubActivity club(String mobile, String join) {
        View feed = feed(mobile, "春季关怀服务月");
        // Switches the featured page to its club tab.
        ExploreJobsTest.tap(feed, "车友会");
        waitFor(() -> withText(feed, join) != null);
        View card = withText(feed, join);
        // Climbs until the ancestor holds iv_bg, the card's tappable background.
        while (card.findViewById(R.id.iv_bg) == null) {
            card = (View) card.getParent();
        }
        click(card.findViewById(R.id.iv_bg));
        return next(home, ClubActivity.class);
    }

    @Test
    public void theClubTabsActivitiesStartAtTheFirstAfterMorePostsWereAskedFor() {
        View feed = feed("13800000001", "春季关怀服务月");
        ExploreJobsTest.tap(feed, "车友会");
        // A one-element array, so the lambda can store the page it finds.
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // The fragment with index 2 that already has a view is taken as the club tab's
                // list page.
                if (f instanceof HomeActivityListFragment && ((HomeActivityListFragment) f).index == 2 && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null && page[0].findViewById(R.id.rb_activity).isShown();
        });
        // Pulling up asks for more posts, which moves the list's paging offset.
        PayJobsTest.pullUp(page[0].findViewById(R.id.sr_home_activity_list));
        // Gives the load-more request a second of looper time to finish.
        TestBackend.settle(1000);
        // After switching to activities, the first one must still appear, so that list starts
        // again from its first entry and not from the posts' offset.
        click(page[0].findViewById(R.id.rb_activity));
        waitFor(() -> withText(page[0], "车友会自驾之旅") != null);
    }

    @Test
    public void theClubTabOffersTheClubsNotJoinedAndOnlyAnOwnerOfTheModelMayApply() {
        ClubActivity club = club("13800000003", "加入旗舰SUV车友会");
        assertEquals("旗舰SUV车友会", text(club, R.id.title));
        // This user is offered the club without having such a vehicle, so applying shows a dialog
        // asking to bind one.
        click(club.findViewById(R.id.tv_apply));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先绑定旗舰SUV车辆"));
        // No screen was started, so the refusal keeps the user on the club page.
        assertNull(shadowOf(club).getNextStartedActivity());

        ClubActivity owner = club("13800000001", "加入七座SUV车友会");
        click(owner.findViewById(R.id.tv_apply));
        // peek leaves the intent in place, so the next line can take it.
        waitFor(() -> shadowOf(owner).peekNextStartedActivity() != null);
        // Club id 2 is the one this join card belongs to.
        assertEquals("2", shadowOf(owner).getNextStartedActivity().getStringExtra("clubId"));
    }

    @Test
    public void anEmptyCommentAndATopicWithoutAClubAreNotSent() {
        TestBackend.logIn("13800000002");
        ActivityCommentActivity comments = open(ActivityCommentActivity.class, topic(ActivityCommentActivity.class, "2002").putExtra("publishComment", 1));
        EditText input = comments.findViewById(R.id.et_comment);
        // Spaces alone count as empty and are refused.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // Opened with no club extras, so no area to publish in is chosen.
        TopicAddActivity add = open(TopicAddActivity.class, new Intent(app, TopicAddActivity.class));
        // Half a second of looper time for the editor's startup requests.
        TestBackend.settle(500);
        ((EditText) add.findViewById(R.id.et_title)).setText("没有车友会的帖子");
        ((EditText) add.findViewById(R.id.et_content)).setText("内容");
        click(add.findViewById(R.id.title_right));
        assertEquals("请选择发布区域", ShadowToast.getTextOfLatestToast());
        // The editor stays open after the refusal.
        assertFalse(add.isFinishing());
    }
}
