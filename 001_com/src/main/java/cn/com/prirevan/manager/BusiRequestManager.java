package cn.com.prirevan.manager;

import cn.com.prirevan.logic.BusiRequester;
/** Asks a ringtone's details: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BusiRequestManager extends BusiRequester {
    /**
     * No method of its own; callers send through the inherited request methods.
     */
    private static final BusiRequestManager INSTANCE = new BusiRequestManager();

    public static BusiRequestManager getInstance() {
        return INSTANCE;
    }
}
