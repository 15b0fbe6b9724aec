package com.huawei.mcs.base.database.info;

/** The transfer list's custom table, whose extInfo column came in version 2. */
public final class HiCloudSdkTransListCustInfo {
    public static final String TABLE_NAME = "HiCloudSdkTransListCust";

    /**
     * Running it where extInfo already exists fails with a duplicate column error.
     */
    public static final StringBuilder UPDATE_TABLE_STR = new StringBuilder("ALTER TABLE ").append(TABLE_NAME)
            .append(" ADD COLUMN extInfo TEXT");

    private HiCloudSdkTransListCustInfo() {
    }
}
