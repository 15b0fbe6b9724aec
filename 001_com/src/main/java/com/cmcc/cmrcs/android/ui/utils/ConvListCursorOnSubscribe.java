/*
 * Exposes an adapter's cursor changes as an RxJava Observable: subscribing installs a listener
 * that forwards each new cursor, and unsubscribing removes it on the main thread.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.database.Cursor;

import com.cmcc.cmrcs.android.ui.adapter.BaseCustomCursorAdapter;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;

public class ConvListCursorOnSubscribe implements Observable.OnSubscribe<Cursor>{
    BaseCustomCursorAdapter mAdapter;
    public ConvListCursorOnSubscribe(BaseCustomCursorAdapter adapter){
        mAdapter = adapter;
    }

    @Override
    public void call(Subscriber<? super Cursor> subscriber) {

        // The adapter holds one listener, so a second subscription replaces the first and only the
        // latest subscriber receives cursors.
        mAdapter.setOnCursorChangeListener(new BaseCustomCursorAdapter.OnCursorChangeListener() {
            @Override
            public void onCursorChange(Cursor c) {
                if(!subscriber.isUnsubscribed()){
                    subscriber.onNext(c);
                }
            }
        });

        // MainThreadSubscription runs onUnsubscribe on the main thread, which clears the adapter's
        // listener there.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                mAdapter.setOnCursorChangeListener(null);
            }
        });

    }


   /**
    * Each subscription to the returned Observable calls call again and reinstalls the listener.
    */
   public static Observable<Cursor> createCursorObservable(BaseCustomCursorAdapter adapter){
       return Observable.create(new ConvListCursorOnSubscribe(adapter));
    }
}
