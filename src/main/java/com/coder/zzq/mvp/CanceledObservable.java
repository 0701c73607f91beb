package com.coder.zzq.mvp;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * subscribeActual does nothing, so no item, error or completion is ever signalled.
 */
public class CanceledObservable<T> extends Observable<T> {
    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        //啥也不干
    }
}
