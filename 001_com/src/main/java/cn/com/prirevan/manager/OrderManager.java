package cn.com.prirevan.manager;

import cn.com.prirevan.logic.BusiRequester;
/** Orders or unsubscribes a package: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class OrderManager extends BusiRequester {
    /**
     * No method of its own; callers use the inherited request.
     */
    private static final OrderManager INSTANCE = new OrderManager();

    public static OrderManager getInstance() {
        return INSTANCE;
    }
}
