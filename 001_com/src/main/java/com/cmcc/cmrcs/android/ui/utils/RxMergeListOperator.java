package com.cmcc.cmrcs.android.ui.utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Joins every list that the source emits into one list, emitted once when the source completes.
 */
public class RxMergeListOperator<T> implements Observable.Operator<List<T>, List<T>> {
    @Override
    public Subscriber<? super List<T>> call(final Subscriber<? super List<T>> subscriber) {
        return new Subscriber<List<T>>() {
            final ArrayList<T> merged = new ArrayList<T>();

            @Override
            public void onCompleted() {
                // Emits even when nothing arrived, as an empty list.
                subscriber.onNext(merged);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // On error the lists gathered so far are dropped and never emitted.
                subscriber.onError(e);
            }

            @Override
            public void onNext(List<T> list) {
                // Null lists are skipped rather than failing the stream.
                if (list != null) {
                    merged.addAll(list);
                }
            }
        };
    }
}
