package cn.com.prirevan.logic;

import android.content.Context;


/** Opens or cancels the ringtone service: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BusiOperator extends BusiRequester {
    private static final BusiOperator INSTANCE = new BusiOperator();

    public static BusiOperator getInstance() {
        return INSTANCE;
    }

    /**
     * The business code picks opening or cancelling; the answer comes to the action's observers.
     */
    public void execute(Context context, int action, String busiCode) {
        request(context, action, busiCode);
    }
}
