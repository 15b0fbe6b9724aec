package cn.com.prirevan.logic;

import android.content.Context;

import cn.com.prirevan.bean.req.BaseBusiParam;

/** Asks the packages not yet ordered of a kind: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BusiRequestSender extends BusiRequester {
    private static final BusiRequestSender INSTANCE = new BusiRequestSender();

    public static BusiRequestSender getInstance() {
        return INSTANCE;
    }

    /**
     * send and sendRequest do the same; only an empty token is filled, and the number only in a
     * BusiParam.
     */
    public void send(Context context, int action, String busiCode, BaseBusiParam param) {
        request(context, action, busiCode, param);
    }

    public void sendRequest(Context context, int action, String busiCode, BaseBusiParam param) {
        request(context, action, busiCode, param);
    }
}
