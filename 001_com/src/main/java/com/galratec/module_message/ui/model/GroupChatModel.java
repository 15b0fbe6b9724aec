/*
 * Contract for a group chat's message list. loadMessages starts loading for a box type, recipient
 * and group thread id, and it is the only method here that receives the callback.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface GroupChatModel extends BaseModel{

    interface GroupChatLoadFinishCallback{
        /**
         * Besides the Cursor, it reports whether more rows exist, whether this is the first load,
         * start positions and totals for added, updated and deleted rows, and a last processed
         * date; failures come through onLoadError instead.
         */
        void onLoadFinished(final Cursor cursor,final int loadType,final boolean hasMore,
                            final boolean isFirstLoad, final int deleteTotal,
                            final int updateStartPos,final int addStartPos,final int addTotalNum,
                            final int updateTotalNum,final int deleteStartPos,final long lastProcessDate);

        void onLoadError();
    }

    void loadMessages(Context context, int boxMsgSms, String recipient, long mGroupThreadId, LoaderManager loaderManager, GroupChatLoadFinishCallback callback);

    void obtainHistoryNews();

    void loadMoreMessages(LoaderManager loaderManager);

    void reStartLoader();
}
