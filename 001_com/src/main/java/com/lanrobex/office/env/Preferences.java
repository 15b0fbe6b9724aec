/*
 * Hands out one process-wide SharedPreferences object, named after the application's package and
 * opened in private mode, creating it lazily on the first request and returning the same object on
 * every later call.
 */
package com.lanrobex.office.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class Preferences {

    private static SharedPreferences instance = null;

    private static Object threadLock = new Object();

    private Preferences() {
    }

    @Nonnull
    public static SharedPreferences getPreference(Context context) {
        if (instance == null) {
            synchronized (threadLock) {
                // The null test is repeated under the lock so that two threads that both pass the
                // outer test still create the preferences only once.
                if (instance == null) {
                    final String packageName = context.getPackageName();
                    final StringBuilder builder = new StringBuilder(packageName);
                    instance = context.getSharedPreferences(builder.toString(), Context.MODE_PRIVATE);
                    Preconditions.checkNotNull(instance);

                    initialPreference();
                }
            }
        }
        return instance;
    }

    private static void initialPreference() {
    }

    public static final String EXAMPLE_FILE_VERSION = "example_file_version";

}
