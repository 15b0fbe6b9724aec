/*
 * Group-member loading contract: the caller passes a LoaderManager and a callback, and the loaded
 * Cursor arrives later through onLoadFinished rather than as a return value.
 */
package com.galratec.module_contact.model;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;

/**
 * 选择包含通讯录的联系人
 */
public interface ContractSelectModel extends BaseModel {
    interface ContractSelectModelLoadFinishCallback {
        void onLoadFinished(Cursor cursor);
    }
    void loadContractList(Context context, LoaderManager loaderManager,
                          ContractSelectModelLoadFinishCallback mContractSelectModelLoadFinishCallback,
                          String groupId, String loginNumber);
}
