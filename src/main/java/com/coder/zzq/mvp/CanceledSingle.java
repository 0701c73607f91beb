/*
 * A Single whose subscribe never signals the observer: no onSubscribe, no success and no error.
 */
package com.coder.zzq.mvp;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class CanceledSingle<T> extends Single<T> {
    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        //啥也不干
    }
}
