/*
 * Loads group SMS for a phone number. It takes the framework android.app.LoaderManager, not the
 * support one the other models here use, so callers must pass that kind.
 */
package com.galratec.module_message.ui.model;

import android.app.LoaderManager;
import android.content.Context;
import android.database.Cursor;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

public interface GroupSMSModel extends BaseModel {

    public interface GroupSMSLoadFinishCallback {
        void onLoadFinished(Cursor cu);
    }

    public void loadGroupSMS(Context context, String mPhoneNum, LoaderManager loaderManager,
                             GroupSMSLoadFinishCallback finishCallback);
}
