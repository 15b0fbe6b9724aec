package cn.com.prirevan.manager;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;

/** Asks this month's spending: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class PayBalanceManager extends BusiRequester {
    private static final PayBalanceManager INSTANCE = new PayBalanceManager();

    public static PayBalanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends without parameters; the request fills in the session and the number itself.
     */
    public void requestData(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
