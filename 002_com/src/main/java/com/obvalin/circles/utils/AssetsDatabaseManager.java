package com.obvalin.circles.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvalin.circles.utils.log.LogF;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Databases shipped in the assets (areaCode.db): each is copied once into the app's databases
 * directory and opened from there; an open database is kept by its name.
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager sManager;

    private final Context mContext;
    private final Map<String, SQLiteDatabase> mDatabases = new HashMap<String, SQLiteDatabase>();

    private AssetsDatabaseManager(Context context) {
        // Only the application context is kept, so this process-wide instance does not hold on to
        // an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initManager(Context context) {
        if (sManager == null) {
            sManager = new AssetsDatabaseManager(context);
        }
    }

    /**
     * Null until initManager has run.
     */
    public static AssetsDatabaseManager getManager() {
        return sManager;
    }

    /** The database of that asset, or null if the assets don't hold it. */
    public synchronized SQLiteDatabase getDatabase(String name) {
        SQLiteDatabase db = mDatabases.get(name);
        if (db != null) {
            return db;
        }
        File file = mContext.getDatabasePath(name);
        // The asset is copied only when no file exists yet, so a file already in the databases
        // directory is never replaced.
        if (!file.exists()) {
            try {
                FileUtils.copyFile(mContext.getAssets().open(name), file.getAbsolutePath());
            } catch (IOException e) {
                LogF.e("AssetsDatabaseManager", "no asset database " + name + ": " + e);
                return null;
            }
        }
        // Opened read-only. The one handle is cached and handed to every caller, and nothing here
        // closes it.
        db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        mDatabases.put(name, db);
        return db;
    }
}
