/*
 * Gathers every item of an RxJava Observable into one list and emits that list once when the
 * source completes, then completes; an error is forwarded at once and the gathered items are
 * dropped. Each call builds a new inner subscriber with its own list.
 */
package com.cmcc.cmrcs.android.ui.utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxMergeOperator<T> implements Observable.Operator<List<T>, T>{
    @Override
    public Subscriber<? super T> call(final Subscriber<? super List<T>> subscriber) {
        return new Subscriber<T>() {
            // An empty source still produces one empty list.
            ArrayList<T> arrayList = new ArrayList<T>();

            @Override
            public void onCompleted() {
                subscriber.onNext(arrayList);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(T employee) {
              arrayList.add(employee);
            }
        };
    }
}
