/*
 * Contract for a public account chat: load messages by box type, recipient and thread id, reload,
 * page further, or clear all messages. Its callback reports fewer details than the other chat
 * models and passes the last-read date as an int.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface PublicAccountChatModel extends BaseModel {

    interface PublicAccountLoadFinishCallback {
        void onLoadFinished(final Cursor cursor,  final int sLoadType, final boolean hasMore,
                            final int deleteTotal, final int lastReadDate,final int updateStartPos) ;
    }

    void loadMessages(Context context, int boxMsgSms, String recipient, long threadId, LoaderManager loaderManager, PublicAccountLoadFinishCallback callback);

    void reStartLoader();

    void loadMoreMessages(LoaderManager loaderManager);

    void clearAllMsg();
}
