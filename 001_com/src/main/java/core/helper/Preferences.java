package core.helper;

import android.content.Context;

/** The mail client's settings store, one for the application. */
public class Preferences {

    private static Preferences sPreferences;

    private final Context mContext;

    private Preferences(Context context) {
        mContext = context;
    }

    public static synchronized Preferences getPreferences(Context context) {
        if (sPreferences == null) {
            // The application context is kept when there is one, so the singleton holds no screen.
            // The first caller's context decides it for good.
            sPreferences = new Preferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sPreferences;
    }

    public Context getContext() {
        return mContext;
    }
}
