/*
 * Turns repeated requests to refresh conversations into notifyChange calls on the conversations
 * content URI. The constructor subscribes to an observable from CursorLoaderSubscribe, which
 * installs itself as this singleton's listener. needUpdateConversation pushes a ContentResolver
 * through that listener; the stream passes RxAsyncHelper's debound(400) and runInThread steps
 * before notifying.
 */
package com.ixvono.business.rx;

import android.content.ContentResolver;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import rx.functions.Func1;

public class ConversationChangeHandle {
    private static ConversationChangeHandle handle;
    private static Object obj = new Object();
    /**
     * Set when the constructor's subscription starts and cleared on unsubscribe; while it is null,
     * needUpdateConversation drops the request.
     */
    private OnCursorChangeListener mListener;

    private ConversationChangeHandle() {
        new RxAsyncHelper<ContentResolver>(CursorLoaderSubscribe.createCursorObservable(this))
                .debound(400)
                .runInThread(new Func1<ContentResolver, String>() {
                    @Override
                    public String call(ContentResolver contentResolver) {
                        LogF.d("dchan","change");
                        contentResolver.notifyChange(Conversations.Conversation.CONTENT_URI, null);

                        // The string result is not used.
                        return null;
                    }
                })
                .subscribe();
    }

    public static ConversationChangeHandle getInstance() {
        // Creation also subscribes the stream, so only one instance should exist.
        if (handle == null) {
            synchronized (obj) {
                if (handle == null) {
                    handle = new ConversationChangeHandle();
                }
            }
        }
        return handle;
    }


    public void needUpdateConversation(ContentResolver contentResolver) {
        if (mListener != null) {
            mListener.onCursorChange(contentResolver);
        }
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        this.mListener = listener;
    }
}
