package com.welravio.rcs.core.database;

import android.content.Context;

import com.cmic.module_main.utils.LoginUtils;

/**
 * The older client's access to its local store of the logged-in account. That store is the running program's:
 * the login cache (SIM, account, password, token) that {@link LoginUtils} keeps.
 */
public class DatabaseHelperProvider {

    private static final DatabaseHelperProvider INSTANCE = new DatabaseHelperProvider();

    private DatabaseHelperProvider() {
    }

    /**
     * The context is ignored. Every caller gets the one instance built when the class loads.
     */
    public static DatabaseHelperProvider getInstance(Context context) {
        return INSTANCE;
    }

    /** Drops the cached login of the previous SIM (after a SIM change). */
    public void clearCache(Context context) {
        // This clears the running program's login cache, not a store of this class.
        LoginUtils.getInstance().clearLocalCache();
    }
}
