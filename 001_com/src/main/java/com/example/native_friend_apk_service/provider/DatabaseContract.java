package com.example.native_friend_apk_service.provider;

import android.net.Uri;

/** The friends database's tables and views, under the friends provider's authority. */
public final class DatabaseContract {
    public static final String AUTHORITY = "com.welravio.rcs.assistant.provider";

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /** The user's friend groups. */
    public static final class GroupTable {
        public static final Uri CONTENT_URI = uri("contact_groups");
    }

    /** The user's friends with their group (group_id, group_name, user_id, mobile_no…). */
    public static final class ContactView {
        public static final Uri CONTENT_URI = uri("contacts");
    }
}
