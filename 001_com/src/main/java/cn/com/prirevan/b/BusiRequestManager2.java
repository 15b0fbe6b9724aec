package cn.com.prirevan.b;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;

/** Asks the kinds of packages: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BusiRequestManager2 extends BusiRequester {
    private static final BusiRequestManager2 INSTANCE = new BusiRequestManager2();

    public static BusiRequestManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Sends with no parameters; the request fills in the session token and the user's number
     * itself.
     */
    public void sendRequest(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
