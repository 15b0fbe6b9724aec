/*
 * Contract for loading a single conversation's messages, keyed by box type, recipient, thread id
 * and message id. The callback receives the Cursor with the load type, a more-rows flag, start
 * positions and totals for added, updated and deleted rows, and a last-read date as a long.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface MessageEditorModel extends BaseModel{

    interface MessageEditorLoadFinishCallback{
        void onLoadFinished(Cursor cursor, int sLoadType, boolean hasMore, int deleteTotal, int updateStartPos, int addStartPos, int addTotalNum,
                            int updateTotalNum, int deleteStartPos, int deleteTotalNum, long lastReadDate);

    }

    void loadMessages(Context context, int boxMsgSms, String recipient, long threadId, long mMessageId, LoaderManager loaderManager, MessageEditorLoadFinishCallback callback);

    void reStartLoader();

    void loadMoreMessages(LoaderManager loaderManager);
}
