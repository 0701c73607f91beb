/*
 * Drives LoginModel and MyInfoPresenter directly, with no screens, against the test backend
 * started once for the class. Presenter replies reach the test through an anonymous MyInfoView
 * that appends each success bean, or an "error" string, to a list. Tests then wait on that list's
 * size. The cases covered are single-use SMS codes, a saved profile read back, and a bad token
 * sending the user to the login screen.
 */
package com.capgemini.app.presenter;

import static com.capgemini.app.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.login.model.LoginModel;
import com.capgemini.app.TestBackend;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.SaveMyInfoBean;
import com.capgemini.app.bean.User;
import com.capgemini.app.view.MyInfoView;
import com.google.gson.Gson;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The app's own models and presenters against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    static final String MOBILE = "13800000002";

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test and holds
     * callbacks in arrival order.
     */
    final List<Object> results = new ArrayList<>();
    final MyInfoView view = new MyInfoView() {
        public void uploadImageResult(String avatar) { }
        public void saveMyInfoResult(SaveMyInfoBean bean) { results.add(bean); }
        public void unbindWxUserResult(Integer isBinding, String wxopenid) { }
        public void showProgress() { }
        public void disimissProgress() { }
        public void loadDataSuccess(MyInfoBean bean) { results.add(bean); }
        public void loadDataError(String msg) { results.add("error " + msg); }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    /**
     * Requests a code and asserts reply code 1. It then logs in with the given code or, when the
     * code is null, with the last code the backend issued for MOBILE. Any reply code other than 1
     * yields null, so a refused login can be checked with assertNull.
     */
    static User logIn(String code) {
        LoginModel model = new LoginModel();
        assertEquals(1, model.abc(MOBILE).blockingFirst().getCode());
        ResponseData<User> reply = model.login(MOBILE, code == null ? Backend.lastCode(MOBILE) : code, "").blockingFirst();
        return reply.getCode() == 1 ? reply.getObj() : null;
    }

    @Test
    public void smsLoginGivesATokenOnlyForTheIssuedCodeOnce() {
        assertNull(logIn("000000"));
        User user = logIn(null);
        assertNotNull(user.getAccessToken());
        // lastCode still gives the code just consumed by logIn(null), so this replays it.
        String used = Backend.lastCode(MOBILE);
        LoginModel model = new LoginModel();
        assertNotEquals(1, model.login(MOBILE, used, "").blockingFirst().getCode());
    }

    @Test
    public void savedProfileIsWhatTheNextReadReturns() {
        TestBackend.logIn(MOBILE);
        MyInfoPresenter presenter = new MyInfoPresenter(view);
        RequestBean save = new RequestBean();
        save.addParams("nickName", "周末车主");
        save.addParams("personalizedSignature", "去郊外");
        presenter.saveMyInfo(save, false);
        // waitFor polls with settle, so the reply posted to the main thread gets delivered. Size 1
        // is the save callback and size 2 the following load, which is why index 1 is cast to
        // MyInfoBean.
        waitFor(() -> results.size() == 1);
        presenter.getMyInfoData(new RequestBean(), false);
        waitFor(() -> results.size() == 2);
        MyInfoBean info = (MyInfoBean) results.get(1);
        assertEquals("周末车主", info.getNickname());
    }

    @Test
    public void aCallWithoutAValidTokenLogsTheUserOut() {
        // Gson sets only accessToken on this User, and this test makes no login, so every call
        // goes out with that token.
        JLRApplication.getInstance().setUser(new Gson().fromJson("{\"accessToken\":\"expired\"}", User.class));
        new MyInfoPresenter(view).getMyInfoData(new RequestBean(), false);
        waitFor(() -> JLRApplication.getInstance().getLoginUser() == null);
        // The intent is read from the application shadow, not from an activity, because no
        // activity was built in this test.
        assertEquals("com.capgemini.app.ui.activity.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
