package cn.com.prirevan.logic;

import android.content.Context;


/** Asks what is left of the plan's allowances: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class MarginRequester extends BusiRequester {
    private static final MarginRequester INSTANCE = new MarginRequester();

    public static MarginRequester getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
