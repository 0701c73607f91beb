/*
 * Robolectric tests drive the Me-tab screens against the test backend, which is started once for
 * the class. Each test logs in a seeded phone number, opens a screen, types into its fields and
 * clicks. It then reads TextViews back, often after reopening a screen so that what it shows comes
 * from the backend again. Robolectric only records the activities a click starts, so the tests
 * build each one themselves from that recorded intent. The helpers text and open are shared by all
 * five tests.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.google.android.material.tabs.TabLayout;
import com.capgemini.app.TestBackend;
import com.capgemini.app.api.RetrofitManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

/** Me tab: the personal centre, editing the profile, the rights sharer, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * The Robolectric application, used both for default intents in open and for its shadow, which
     * holds the latest popup, the granted permissions and the last started activity.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test in the class, so every test here works on the same backend
        // data.
        TestBackend.start();
    }

    static String text(Activity activity, int id) {
        // The cast works for EditText fields too, since EditText extends TextView; a view of
        // another type makes this throw ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent is replaced by a plain explicit intent for the type; setup takes the
        // activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    @Test
    public void anEditedProfileIsShownWhenTheScreenOpensAgainAndOnTheMeTab() {
        // Tab 3 is the Me tab, as homeTab(3) is used for it throughout these tests.
        EditMyInfoActivity edit = ExploreJobsTest.fromHome("13800000003", 3, "编辑资料", EditMyInfoActivity.class);
        // Waits until the loaded profile is on screen, so the values typed next are not replaced
        // when the profile arrives.
        waitFor(() -> "13800000003".equals(text(edit, R.id.tv_phone)));
        assertEquals("去绑定", text(edit, R.id.tv_wx_bind));
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("山野行者");
        ((EditText) edit.findViewById(R.id.et_email)).setText("wang@mail.test");
        // title_right is the save action; the toast awaited next confirms the save reached the
        // backend.
        click(edit.findViewById(R.id.title_right));
        waitFor(() -> ShadowToast.showedToast("保存成功"));

        HomePageActivity home = CarJobsTest.homeTab(3);
        // Checks the new nickname on the Me tab page of a freshly built home screen, not on the
        // editor that was just saved.
        ExploreJobsTest.page(home, 3, "山野行者");
        EditMyInfoActivity again = ExploreJobsTest.open(home, 3, "编辑资料", EditMyInfoActivity.class);
        waitFor(() -> "山野行者".equals(text(again, R.id.et_nick_name)));
        assertEquals("wang@mail.test", text(again, R.id.et_email));
        // The address was never edited, so it must still be the seeded value after the save.
        assertEquals("江苏省/苏州市/工业园区", text(again, R.id.tv_address));
    }

    @Test
    public void backOnTheMeTabGoesToTheSecondTabAndMarksIt() {
        TestBackend.logIn("13800000002");
        HomePageActivity home = CarJobsTest.homeTab(3);
        // A back press on tab 3 must move both the pager and the tab strip to index 1, so the two
        // stay in step.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.my_viewpage)).getCurrentItem());
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    @Test
    public void aChosenRightsSharerIsSavedUnderItsRelationName() {
        EditMyInfoActivity edit = ExploreJobsTest.fromHome("13800000003", 3, "编辑资料", EditMyInfoActivity.class);
        waitFor(() -> "13800000003".equals(text(edit, R.id.tv_phone)));
        click(edit.findViewById(R.id.rl_rela));
        // The click only records an intent, so the relationship screen is built from it here.
        RelationshipActivity relation = (RelationshipActivity) StartFlowTest.start(shadowOf(edit).getNextStartedActivity());
        ((EditText) relation.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) relation.findViewById(R.id.et_tel)).setText("13900000123");
        click(relation.findViewById(R.id.rl_gx));
        // The type list opens in a popup window, and the latest popup is fetched from the shadow
        // application.
        RecyclerView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // The popup's list gets no layout pass in Robolectric, so it is measured and laid out by
        // hand; without this getChildAt returns no rows.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        // Row index 1, the second entry, is the one expected to read 子女.
        click(types.getChildAt(1));
        assertEquals("子女", text(relation, R.id.tv_relationship));
        click(relation.findViewById(R.id.title_right));
        // Saving closes the relationship screen, so waiting for finishing waits for the save to
        // complete.
        waitFor(relation::isFinishing);

        EditMyInfoActivity again = ExploreJobsTest.open(CarJobsTest.homeTab(3), 3, "编辑资料", EditMyInfoActivity.class);
        waitFor(() -> "13900000123".equals(text(again, R.id.tv_rel_tel)));
        // The relation label and the sharer's name are joined by two spaces.
        assertEquals("子女  王小明", text(again, R.id.tv_relationship));
    }

    @Test
    public void settingsShowTermsAndGrantsAndLoggingOutEndsTheSession() {
        MysettingActivity about = ExploreJobsTest.fromHome("13800000002", 3, "关于我们", MysettingActivity.class);
        // Waits for the filing number to arrive before the privacy row is used.
        waitFor(() -> "沪ICP备00000000号-1".equals(text(about, R.id.icp_tv)));
        click(about.findViewById(R.id.privacy_layout));
        PrivacyPolicyActivity privacy = (PrivacyPolicyActivity) StartFlowTest.start(shadowOf(about).getNextStartedActivity());
        waitFor(() -> "隐私政策".equals(text(privacy, R.id.title)));

        // One permission is granted and one denied before the permission screen opens, so its two
        // rows must show different states.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MysettingActivity settings = ExploreJobsTest.open(CarJobsTest.homeTab(3), 3, "个人设置", MysettingActivity.class);
        click(settings.findViewById(R.id.app_permission_manager));
        PermissionManagerActivity permissions = (PermissionManagerActivity) StartFlowTest.start(shadowOf(settings).getNextStartedActivity());
        assertEquals("已授权", text(permissions, R.id.tv_location));
        assertEquals("未授权", text(permissions, R.id.tv_camera));
        click(permissions.findViewById(R.id.rl_camera));
        // Tapping the ungranted camera row sends the user to the system's app-details settings
        // page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(permissions).getNextStartedActivity().getAction());

        // The token is read before logout because logout clears the logged-in user.
        String token = JLRApplication.getToken();
        click(settings.findViewById(R.id.exit_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertNull(JLRApplication.getInstance().getLoginUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Polls the backend with the old token until it is refused with HTTP 401. blockingFirst
        // wraps the checked HttpException in a RuntimeException, so the cause is tested. A
        // success, or any other failure, returns false and the wait goes on.
        waitFor(() -> {
            try {
                RetrofitManager.getService().getMyInfoData(token, new HashMap<>()).blockingFirst();
                return false;
            } catch (RuntimeException e) {
                return e.getCause() instanceof HttpException && ((HttpException) e.getCause()).code() == 401;
            }
        });
    }

    @Test
    public void aBadEmailALongSignatureOrANamelessSharerIsRefusedBeforeSaving() {
        TestBackend.logIn("13800000002");
        EditMyInfoActivity edit = open(EditMyInfoActivity.class, null);
        waitFor(() -> "13800000002".equals(text(edit, R.id.tv_phone)));
        // Keeps the loaded email so it can be restored and compared at the end.
        String email = text(edit, R.id.et_email);
        ((EditText) edit.findViewById(R.id.et_email)).setText("lina-at-mail");
        click(edit.findViewById(R.id.title_right));
        assertEquals("邮箱格式输入错误", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_email)).setText(email);
        ((EditText) edit.findViewById(R.id.et_sign)).setText("一二三四五六七八九十一二三四五六七八九十一");
        click(edit.findViewById(R.id.title_right));
        assertEquals("个性签名不能超过20字", ShadowToast.getTextOfLatestToast());
        // The save button still reads 保存 after the refusal.
        assertEquals("保存", text(edit, R.id.title_right));

        click(edit.findViewById(R.id.rl_rela));
        RelationshipActivity relation = (RelationshipActivity) StartFlowTest.start(shadowOf(edit).getNextStartedActivity());
        ((EditText) relation.findViewById(R.id.et_name)).setText("");
        click(relation.findViewById(R.id.title_right));
        assertEquals("权益共享人姓名不能为空", ShadowToast.getTextOfLatestToast());
        // A sharer with an empty name is refused and the screen stays open.
        assertFalse(relation.isFinishing());

        EditMyInfoActivity again = open(EditMyInfoActivity.class, null);
        waitFor(() -> "13800000002".equals(text(again, R.id.tv_phone)));
        // A freshly opened editor still shows the original email, so neither refused save reached
        // the backend.
        assertEquals(email, text(again, R.id.et_email));
    }
}
