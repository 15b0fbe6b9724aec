package cn.com.prirevan.manager;

import cn.com.prirevan.logic.BusiRequester;
/** Changes the main plan: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class PlanChangeManager extends BusiRequester {
    /**
     * No method of its own; callers send through the inherited request methods.
     */
    private static final PlanChangeManager INSTANCE = new PlanChangeManager();

    public static PlanChangeManager getInstance() {
        return INSTANCE;
    }
}
