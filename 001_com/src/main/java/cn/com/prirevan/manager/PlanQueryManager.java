package cn.com.prirevan.manager;

import cn.com.prirevan.logic.BusiRequester;
/** Asks the plan change's details: an online business request through {@link BusiRequester}; its answer goes to the action's observers. */
public class PlanQueryManager extends BusiRequester {
    /**
     * No method of its own; callers send through the inherited request methods.
     */
    private static final PlanQueryManager INSTANCE = new PlanQueryManager();

    public static PlanQueryManager getInstance() {
        return INSTANCE;
    }
}
