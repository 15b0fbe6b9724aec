/*
 * Adapts ConversationChangeHandle's single listener slot into an RxJava Observable that emits each
 * ContentResolver handed to needUpdateConversation.
 */
package com.ixvono.business.rx;

import android.content.ContentResolver;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;

public class CursorLoaderSubscribe implements Observable.OnSubscribe<ContentResolver> {
    ConversationChangeHandle mHandle;

    public CursorLoaderSubscribe(ConversationChangeHandle handle) {
        this.mHandle = handle;
    }

    @Override
    public void call(final Subscriber<? super ContentResolver> subscriber) {
        // The handle has one slot, so a later subscriber replaces an earlier one's listener.
        mHandle.setOnCursorChangeListener(new OnCursorChangeListener() {
            @Override
            public void onCursorChange(ContentResolver contentResolver) {
                // Stops emitting once the subscriber has unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(contentResolver);
                }
            }
        });

        // MainThreadSubscription runs onUnsubscribe on the main thread, clearing the slot so the
        // handle no longer holds this subscriber.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                mHandle.setOnCursorChangeListener(null);
            }
        });
    }

    public static Observable<ContentResolver> createCursorObservable(ConversationChangeHandle handle) {
        return Observable.create(new CursorLoaderSubscribe(handle));
    }
}
