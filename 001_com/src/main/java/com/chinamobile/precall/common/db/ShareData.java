/*
 * Declares the content provider authority, the appinfo table's content URI and MIME types, and its
 * column names. The URI is built from AUTHORITY, so changing the authority also changes the URI.
 * DEFAULT_SORT orders rows by SDK_VERSION descending, so the highest version comes first.
 */
package com.chinamobile.precall.common.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * @Description: 声明URI，字段和表名的样板类
 */

public class ShareData {
    public static final String AUTHORITY = "com.chinamobile.precall.sharedataprovider1";
    public static final class AppInfo implements BaseColumns{
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/appinfo");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd" +
                ".chinamobile.appinfo";
        public static final String CONTENT_ITME_TYPE = "vnd.android.cursor.item/vnd" +
                ".chinamobile.appinfo";
        public static final String DEFAULT_SORT = "_sdkversion DESC";
        public static final String ID="_id";
        public static final String PACKAGE = "_package";
        public static final String SDK_VERSION = "_sdkversion";
    }
}
