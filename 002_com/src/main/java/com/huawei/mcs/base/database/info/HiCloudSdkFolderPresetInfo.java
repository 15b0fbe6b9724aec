package com.huawei.mcs.base.database.info;

/** The preset folders' table (a preset folder's id to its catalog), added in version 3. */
public final class HiCloudSdkFolderPresetInfo {
    public static final String TABLE_NAME = "HiCloudSdkFolderPreset";

    /**
     * A StringBuilder, so pass toString() to execSQL; IF NOT EXISTS lets it run again on an
     * existing database.
     */
    public static final StringBuilder CREATE_TABLE_STR = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
            .append(TABLE_NAME).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, PresetID TEXT, CatalogID TEXT,")
            .append(" ParentCatalogID TEXT, SysFlag INTEGER, CatalogName TEXT, CatalogType INTEGER,")
            .append(" CatalogLevel INTEGER)");

    private HiCloudSdkFolderPresetInfo() {
    }
}
