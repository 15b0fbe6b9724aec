package cn.com.prirevan.logic;

import android.content.Context;


/** Asks the user's ordered services: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BusiInfoRequester extends BusiRequester {
    private static final BusiInfoRequester INSTANCE = new BusiInfoRequester();

    public static BusiInfoRequester getInstance() {
        return INSTANCE;
    }


    /**
     * Sends without parameters; the request fills in the session and the logged-in number.
     */
    public void sendRequest(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
