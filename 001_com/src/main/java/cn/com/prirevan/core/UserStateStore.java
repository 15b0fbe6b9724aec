package cn.com.prirevan.core;

import android.content.Context;

import cn.com.prirevan.logic.LoginStateManager;

/** The online business user's saved state: the number last used and whether a login is remembered. */
public class UserStateStore {
    private static final String PREFS = "online_user_state";
    private static final UserStateStore INSTANCE = new UserStateStore();

    public static UserStateStore getInstance() {
        return INSTANCE;
    }

    public void clearUserNumber(Context context) {
        // commit writes at once, so the number is gone before this returns.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("user_number").commit();
    }

    public void resetLoginFlag(Context context) {
        // Clears the saved flag and the in-memory state together; the session in memory is left as
        // it is.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("logged_in", false).commit();
        LoginStateManager.getInstance().setLoginState(0);
    }
}
