package com.zenrimex.rcs.jrsdk;

/**
 * capacity call result
 */
public class JRCapResult {
    public boolean isSucceed;

    /**
     * Identifies the query so its later result can be matched.
     */
    public int cookie;
}
