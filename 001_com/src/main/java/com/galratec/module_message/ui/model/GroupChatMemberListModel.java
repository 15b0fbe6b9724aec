/*
 * Loads members of the group named by groupId through a support LoaderManager and hands back a
 * Cursor; unlike the sibling models, it does not extend BaseModel.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

public interface GroupChatMemberListModel {

    public interface GroupChatMemberLoadFinishCallback{
        void onLoadFinished(Cursor cu);
    }

    void loadGroupMembers(Context context, LoaderManager loaderManager, String groupId, GroupChatMemberLoadFinishCallback groupChatMemberLoadFinishCallback);

}
