package cn.com.prirevan.logic;

import android.content.Context;


/** Asks the user's ringtone account: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class UserInfoRequester extends BusiRequester {
    private static final UserInfoRequester INSTANCE = new UserInfoRequester();

    public static UserInfoRequester getInstance() {
        return INSTANCE;
    }


    public void send(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }

    public void getRingtoneUserInfo(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
