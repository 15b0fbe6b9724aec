/*
 * Loads system messages through a support LoaderManager and hands the resulting Cursor to the
 * callback passed to loadSysMsg; no paging or reload method is declared.
 */
package com.galratec.module_message.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface SysMsgModel extends BaseModel{

    interface SysMsgModelLoadFinishCallback{
        void onLoadFinished(Cursor cursor);

    }

    void loadSysMsg(Context context, LoaderManager loaderManager, SysMsgModelLoadFinishCallback sysMsgModelLoadFinishCallback);

}
