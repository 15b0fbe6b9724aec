package cn.com.prirevan.b;

import android.content.Context;

import cn.com.prirevan.logic.BusiRequester;
import cn.com.prirevan.bean.req.BaseBusiParam;

/** Recharges a number with a prepaid card: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class CardPayRequestManager extends BusiRequester {
    private static final CardPayRequestManager INSTANCE = new CardPayRequestManager();

    public static CardPayRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty token in the param is filled with the login's session; a token already set is sent
     * unchanged.
     */
    public void sendRequest(Context context, int action, String busiCode, BaseBusiParam param) {
        request(context, action, busiCode, param);
    }
}
