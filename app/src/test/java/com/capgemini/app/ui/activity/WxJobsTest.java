/*
 * Checks unbinding and rebinding WeChat on the profile of an account the backend seeds as bound.
 * The test stores the login terms texts, opens the profile from the avatar on the Me tab, and
 * confirms unbinding in the dialog. It then checks that the user is still logged in and that a
 * reopened profile shows the unbound label. Next it follows the binding row to the binding screen.
 * There the bind button becomes clickable only once both checkboxes are ticked, and tapping it
 * reports that WeChat is not installed.
 */
package com.capgemini.app.ui.activity;

import static com.capgemini.app.TestBackend.click;
import static com.capgemini.app.TestBackend.settle;
import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.app.Dialog;
import android.widget.TextView;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.SPUtils;
import com.capgemini.app.TestBackend;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.capgemini.app.ui.fragment.MyFragment;
import com.google.gson.Gson;
import com.tortavo.base.bean.RequestBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat binding on the profile screen of 13800000004, whose account has WeChat bound. */
@RunWith(RobolectricTestRunner.class)
public class WxJobsTest {

    /**
     * Runs once for the class, before logIn needs the backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void unbindingKeepsTheUserLoggedInAndBindingAgainSaysWeChatIsNotInstalled() {
        TestBackend.logIn("13800000004");
        saveLoginTermsAsTheLauncherDoes();
        EditMyInfoActivity info = openProfile();
        waitFor(() -> "已绑定".equals(wxLabel(info)));

        click(info.findViewById(R.id.rl_wx_binding));
        // Read straight after the tap, so the confirmation must already be showing once click's
        // settle has returned.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(CarJobsTest.dialogTexts().contains("您将要解绑微信，此操作不可恢复，请确认"));
        click(confirm.findViewById(R.id.submit));
        waitFor(() -> "去绑定".equals(wxLabel(info)));
        // Unbinding must not clear the stored login user.
        assertNotNull(JLRApplication.getInstance().getLoginUser());
        click(info.findViewById(R.id.rl_back));
        // Going back finishes this profile, so the reopened one has to take the unbound state from
        // fresh data rather than from this activity.
        assertTrue(info.isFinishing());
        EditMyInfoActivity reopened = openProfile();
        waitFor(() -> "去绑定".equals(wxLabel(reopened)));

        click(reopened.findViewById(R.id.rl_wx_binding));
        ShadowActivity.IntentForResult toBind = shadowOf(reopened).getNextStartedActivityForResult();
        // The binding screen is started for a result with flag "1", and with that flag its skip
        // button stays hidden.
        assertEquals("1", toBind.intent.getStringExtra("flag"));
        BindWXActivity bind = Robolectric.buildActivity(BindWXActivity.class, toBind.intent).setup().get();
        assertFalse(bind.findViewById(R.id.btn_skip).isShown());
        assertFalse(bind.findViewById(R.id.btn_bind).isClickable());
        click(bind.findViewById(R.id.cb_home));
        settle(100);
        // One ticked checkbox is not enough; the button turns clickable only after cb_home2 is
        // ticked as well.
        assertFalse(bind.findViewById(R.id.btn_bind).isClickable());
        click(bind.findViewById(R.id.cb_home2));
        settle(100);
        assertTrue(bind.findViewById(R.id.btn_bind).isClickable());
        click(bind.findViewById(R.id.btn_bind));
        settle(100);
        // The test device has no WeChat installed, so binding fails with this toast and the screen
        // stays open.
        assertEquals("失败：未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    /** The profile, opened by the avatar on the Me tab. */
    static EditMyInfoActivity openProfile() {
        // Tab 3 is the Me tab. The avatar is awaited until it has a height, because click refuses
        // views without a size.
        HomePageActivity home = CarJobsTest.homeTab(3);
        View head = StartFlowTest.fragment(home, MyFragment.class).getView().findViewById(R.id.iv_home_head);
        waitFor(() -> head.getHeight() > 0);
        click(head);
        return BookingJobsTest.started(home, EditMyInfoActivity.class);
    }

    static String wxLabel(EditMyInfoActivity info) {
        return ((TextView) info.findViewById(R.id.tv_wx_bind)).getText().toString();
    }

    /** The launcher keeps the login terms' texts for the login and binding screens. */
    static void saveLoginTermsAsTheLauncherDoes() {
        RequestBean login = new RequestBean();
        login.addParams("termsType", "TERMSTIP01");
        List<String> texts = new ArrayList<>();
        // Fetches the terms through the app's own service with termsType TERMSTIP01 and blocks for
        // the first response. Each term's H5 content is kept in order and stored as a JSON array.
        for (UserTermsH5ByType term : RetrofitManager.getService().getUserTermsTipList("application/json", login.getParam()).blockingFirst().getObj()) {
            texts.add(term.getTipsH5Content());
        }
        SPUtils.put(RuntimeEnvironment.getApplication(), "LOGIN_TERM_H5_CONTENT", new Gson().toJson(texts));
    }
}
