/*
 * Compose transformer for Observable and Single that subscribes upstream on a chosen RxJava
 * scheduler and delivers results on the Android main thread. Each static factory only picks the
 * subscribe-side scheduler.
 */
package com.coder.zzq.mvp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class ThreadMode<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    /**
     * Scheduler passed to subscribeOn; the observe side is always the main thread.
     */
    private Scheduler mSchedulerSubscribeOn;

    private ThreadMode(Scheduler schedulerSubscribeOn) {
        this.mSchedulerSubscribeOn = schedulerSubscribeOn;
    }


    public static <T> ThreadMode<T> ioToMainThread() {
        return new ThreadMode<>(Schedulers.io());
    }

    public static <T> ThreadMode<T> computationToMainThread() {
        return new ThreadMode<>(Schedulers.computation());
    }

    public static <T> ThreadMode<T> newThreadToMainThread() {
        return new ThreadMode<>(Schedulers.newThread());
    }

    public static <T> ThreadMode<T> singleToMainThread() {
        return new ThreadMode<>(Schedulers.single());
    }

    public static <T> ThreadMode<T> trampolineToMainThread() {
        // Trampoline queues work on the subscribing thread, so upstream work stays on the caller's
        // thread.
        return new ThreadMode<>(Schedulers.trampoline());
    }

    /**
     * Schedulers.from wraps the executor, so the executor's own threads decide where upstream
     * runs.
     */
    public static <T> ThreadMode<T> executorToMainThread(Executor executor) {
        return new ThreadMode<>(Schedulers.from(executor));
    }


    /**
     * observeOn comes after subscribeOn, so operators added after compose also run on the main
     * thread.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(mSchedulerSubscribeOn)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(mSchedulerSubscribeOn)
                .observeOn(AndroidSchedulers.mainThread());
    }


}
