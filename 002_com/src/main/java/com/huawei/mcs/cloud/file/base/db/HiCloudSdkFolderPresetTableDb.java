package com.huawei.mcs.cloud.file.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.mcs.base.database.UserDBUtils;
import com.huawei.mcs.base.database.info.HiCloudSdkFolderPresetInfo;
import com.huawei.mcs.cloud.file.data.CatalogInfo;

/** A preset folder's id (McsConfig "hiCloud_Folder_Preset_ID") to the catalog the server gave for it. */
public final class HiCloudSdkFolderPresetTableDb {
    private HiCloudSdkFolderPresetTableDb() {
    }

    public static String queryCatalogIdByPresetId(Context context, String presetId) {
        // insertFolderPreset deletes before it inserts, so a preset has at most one row.
        Cursor c = UserDBUtils.query(context, HiCloudSdkFolderPresetInfo.TABLE_NAME, new String[] {"CatalogID"},
                "PresetID =?", new String[] {presetId}, null, null, null);
        try {
            // null while the preset has no catalog.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static long insertFolderPreset(Context context, CatalogInfo info, String presetId) {
        ContentValues v = new ContentValues();
        v.put("PresetID", presetId);
        v.put("CatalogID", info.catalogID);
        v.put("ParentCatalogID", info.parentCatalogID);
        v.put("CatalogName", info.catalogName);
        v.put("CatalogType", info.catalogType);
        v.put("CatalogLevel", info.catalogLevel);
        // Delete first so a preset id maps to a single catalog; each insert gets a fresh _id.
        UserDBUtils.delete(context, HiCloudSdkFolderPresetInfo.TABLE_NAME, "PresetID =?", new String[] {presetId});
        // The new row id, or -1 if SQLiteDatabase.insert failed.
        return UserDBUtils.insert(context, HiCloudSdkFolderPresetInfo.TABLE_NAME, v);
    }
}
