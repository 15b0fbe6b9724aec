package cn.com.prirevan.manager;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;

/** Asks the account's balance: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BalanceManager extends BusiRequester {
    private static final BalanceManager INSTANCE = new BalanceManager();

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends without parameters; the request fills in the session and the number itself.
     */
    public void requestData(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
