/*
 * Loads group mass message lists through a support LoaderManager. Unlike the Cursor-based sibling
 * models, its callback receives a raw List, so element types are unchecked and callers must cast.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

import java.util.List;

public interface GroupMassMsgListModel extends BaseModel{

    interface GroupMassMsgListLoadFinishCallback{
        void onLoadFinished(List conversationListBeenResults);

    }

    void loadGroupMassMsgList(Context context, LoaderManager loaderManager, GroupMassMsgListLoadFinishCallback groupMassMsgListLoadFinishCallback);

}
