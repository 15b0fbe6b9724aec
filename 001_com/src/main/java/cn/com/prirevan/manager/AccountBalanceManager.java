package cn.com.prirevan.manager;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;

/** Asks the account's balance: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class AccountBalanceManager extends BusiRequester {
    private static final AccountBalanceManager INSTANCE = new AccountBalanceManager();

    public static AccountBalanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends without parameters; the request fills in the session and the number itself.
     */
    public void query(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
