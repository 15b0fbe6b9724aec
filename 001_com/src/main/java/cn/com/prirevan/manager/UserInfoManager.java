package cn.com.prirevan.manager;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;

/** Asks the user's name, status, brand and province: an online business request through {@link BusiRequester}. */
public class UserInfoManager extends BusiRequester {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void query(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }

    /** The user's status ("00" normal) from the last user-info answer, or null before one. */
    public String getUserState() {
        // Shared by every requester: the last getUserInfo answer through any of them, not only
        // this one.
        return lastUserState();
    }
}
