package com.huawei.mcs.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.mcs.base.config.McsConfig;

import java.util.HashMap;
import java.util.Map;

/** The SDK's cache tables, in one database a user (UserDBOpenHelper, by McsConfig "user_account"). */
public final class UserDBUtils {
    /**
     * Keyed by account, so each user gets a database of their own; only touched under db()'s lock.
     */
    private static final Map<String, UserDBOpenHelper> sHelpers = new HashMap<String, UserDBOpenHelper>();
    /** The application whose databases the helpers open; another application starts afresh. */
    private static Context sApp;

    private UserDBUtils() {
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // An identity check: a different application context clears the cached helpers so that new
        // ones open against it.
        if (sApp != context.getApplicationContext()) {
            sApp = context.getApplicationContext();
            sHelpers.clear();
        }
        String user = McsConfig.get(McsConfig.USER_ACCOUNT);
        if (user == null) {
            // Without an account, every call shares one helper.
            user = "";
        }
        UserDBOpenHelper h = sHelpers.get(user);
        if (h == null) {
            h = new UserDBOpenHelper(sApp, user);
            sHelpers.put(user, h);
        }
        // The first call may create or upgrade the database, so it can be slow and can throw;
        // later calls reuse the open database.
        return h.getWritableDatabase();
    }

    public static long insert(Context context, String table, ContentValues values) {
        return db(context).insert(table, null, values);
    }

    public static int update(Context context, String table, ContentValues values, String where, String[] args) {
        return db(context).update(table, values, where, args);
    }

    public static int delete(Context context, String table, String where, String[] args) {
        return db(context).delete(table, where, args);
    }

    /** A raw SQL query with its arguments. */
    public static Cursor query(Context context, String sql, String[] args) {
        // args bind the ? placeholders in order and may be null when sql has none.
        return db(context).rawQuery(sql, args);
    }

    public static Cursor query(Context context, String table, String[] columns, String selection, String[] args,
            String groupBy, String having, String orderBy) {
        return db(context).query(table, columns, selection, args, groupBy, having, orderBy);
    }

    public static Cursor query(Context context, String table, String[] columns, String selection, String[] args,
            String groupBy, String having, String orderBy, String limit) {
        return db(context).query(table, columns, selection, args, groupBy, having, orderBy, limit);
    }
}
