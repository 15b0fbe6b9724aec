package cn.com.prirevan.logic;

/** Orders, gives or removes a ringtone: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class BusiOrderManager extends BusiRequester {
    /**
     * Has no request method of its own; callers use the inherited request.
     */
    private static final BusiOrderManager INSTANCE = new BusiOrderManager();

    public static BusiOrderManager getInstance() {
        return INSTANCE;
    }
}
