/*
 * Checks how BasePresenterImp passes request callbacks to its view and model, and what a new
 * RequestBean holds. The stub view and model both append to one calls list, so each assertion
 * reads the order of events. The presenter is also added as a lifecycle observer. After ON_DESTROY
 * it unsubscribes its model and passes no further callbacks to the view.
 */
package com.tortavo.base;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.CommonModel;
import com.tortavo.base.model.IBaseRequestCallBack;
import com.tortavo.base.presenter.BasePresenterImp;
import com.tortavo.base.view.IBaseView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class BasePresenterImpTest {

    /**
     * JUnit makes a new test object for each method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final IBaseView<String> view = new IBaseView<String>() {
        public void showProgress() { calls.add("show"); }
        public void disimissProgress() { calls.add("dismiss"); }
        public void loadDataSuccess(String tData) { calls.add("success " + tData); }
        public void loadDataError(String throwable) { calls.add("error " + throwable); }
    };

    private final CommonModel model = new CommonModel() {
        // Does nothing, so no request runs; only the callbacks the test calls by hand are
        // recorded.
        public void getDataFromHttp(Observable observable, IBaseRequestCallBack callBack, String flag, boolean isShow) { }
        public void onUnsubscribe() { calls.add("unsubscribe"); }
    };

    static class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips LifecycleRegistry's main-thread check, so events can be sent from the
         * plain JUnit thread.
         */
        final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

        public Lifecycle getLifecycle() { return lifecycle; }
    }

    @Test
    public void callbacksDriveTheProgressUntilTheScreenIsDestroyed() {
        // The instance initializer swaps in the recording model, so onUnsubscribe shows up in
        // calls.
        BasePresenterImp presenter = new BasePresenterImp(view) {{ modelImpl = model; }};
        presenter.beforeRequest();
        presenter.requestSuccess(new ResponseData(), "flag");
        presenter.requestComplete();
        presenter.requestError(new RuntimeException(), "flag");
        // beforeRequest shows progress, requestSuccess adds no entry, and requestComplete and
        // requestError each dismiss.
        assertEquals("[show, dismiss, dismiss]", calls.toString());

        Owner owner = new Owner();
        LifecycleRegistry lifecycle = owner.lifecycle;
        lifecycle.addObserver(presenter);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Cleared after ON_CREATE, so only what destroy and the later calls add is counted.
        calls.clear();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        presenter.beforeRequest();
        presenter.requestComplete();
        presenter.requestError(new RuntimeException(), "flag");
        assertEquals("[unsubscribe]", calls.toString());
    }

    @Test
    public void requestBeanStartsWithTheAppVersionAndLaterKeysReplaceEarlierOnes() {
        RequestBean bean = new RequestBean();
        // A new bean already holds appVersion as its one entry. addParams replaces values per key,
        // so the size ends at 2.
        assertEquals("4.1.13", bean.getParam().get("appVersion"));
        bean.addParams("page", 1);
        bean.addParams("page", 2);
        bean.addParams("appVersion", "x");
        assertEquals(2, bean.getParam().get("page"));
        assertEquals("x", bean.getParam().get("appVersion"));
        assertEquals(2, bean.getParam().size());
    }
}
