package cn.com.prirevan.manager;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;

/** Asks the bills of the last months: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BillManager extends BusiRequester {
    private static final BillManager INSTANCE = new BillManager();

    public static BillManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends without parameters; the request fills in the session and the number itself.
     */
    public void requestData(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
