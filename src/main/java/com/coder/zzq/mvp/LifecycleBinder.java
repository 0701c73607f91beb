/*
 * Compose transformer for Observable and Single that ties a stream to a presenter's view lifetime.
 * When apply runs, it reads whether the view is attached. If it is, each subscription to the
 * upstream registers a DetachCallback with the presenter, and that callback disposes the
 * subscription. If it is not, the upstream is replaced by a canceled source. Disposal only happens
 * when the presenter runs its detach callbacks, as both presenter bases do in detachView.
 */
package com.coder.zzq.mvp;

import com.coder.zzq.mvp.presenter.DetachCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/***************************************
 * 功能描述：在 view 与 presenter 解绑时取消订阅
 **************************************/
public final class LifecycleBinder<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    /**
     * Presenter queried for attachment and used to register detach callbacks; each binder holds it
     * strongly.
     */
    private StormBaseMvpMembers.Presenter<?, ?> mPresenter;

    private LifecycleBinder(StormBaseMvpMembers.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 使用方法  observable.compose(LifecycleBinder.cancelOnViewDetach(presenter)).subscribe(...)
     */
    public static <T> LifecycleBinder<T> cancelOnViewDetach(StormBaseMvpMembers.Presenter<?, ?> presenter) {
        return new LifecycleBinder<>(presenter);
    }


    /**
     * Observable.just evaluates isViewAttached once, when compose calls apply, not at each
     * subscribe. A stream built while attached but subscribed after detach still subscribes
     * upstream, and its callback runs only if detachView is called again.
     */
    @Override
    public ObservableSource<T> apply(final Observable<T> upstream) {
        //传递 view 是否已绑定，未绑定时切断事件流。
        return Observable.just(mPresenter.isViewAttached())
                .flatMap(new Function<Boolean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The callback captures this subscription's Disposable, so there is
                            // one callback per subscription, and a detach cancels every stream
                            // subscribed through the binder.
                            return upstream.doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(final Disposable disposable) throws Exception {
                                    mPresenter.addDetachCallback(new DetachCallback() {
                                        @Override
                                        public void onViewDetached() {
                                            disposable.dispose();
                                        }
                                    });
                                }
                            });
                        } else {
                            return new CanceledObservable<>();
                        }
                    }
                });
    }


    /**
     * Same check and wiring for Single. The unattached branch returns CanceledSingle, so the
     * observer never gets onSubscribe, success or error.
     */
    @Override
    public SingleSource<T> apply(final Single<T> upstream) {
        //传递 view 是否已绑定，未绑定时切断事件流。
        return Single.just(mPresenter.isViewAttached())
                .flatMap(new Function<Boolean, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return upstream.doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(final Disposable disposable) throws Exception {
                                    mPresenter.addDetachCallback(new DetachCallback() {
                                        @Override
                                        public void onViewDetached() {
                                            disposable.dispose();
                                        }
                                    });
                                }
                            });
                        } else {
                            return new CanceledSingle<>();
                        }
                    }
                });
    }
}
