/*
 * Contract for loading the group chat list through a support LoaderManager; the result arrives as
 * a Cursor in the callback passed to loadGroupChatList.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface GroupChatListModel extends BaseModel{

    interface GroupChatListLoadFinishCallback{
        void onLoadFinished(Cursor cu);
    }

    void loadGroupChatList(Context context, LoaderManager loaderManager, GroupChatListLoadFinishCallback groupChatListLoadFinishCallback);

}
