package com.brinofen.ipos2.util;

/**
 * Holds the result of the wallet's current operation; {@link #getResult} is its text, which is
 * handed to the caller's PayResultCallback when the wallet closes. Until an operation sets one, the
 * result is "unknown error".
 */
public class ResultManager {
    /**
     * One holder for the whole process; reads and writes are synchronized, so each reader sees a
     * whole result.
     */
    private static final ResultManager INSTANCE = new ResultManager();
    private ResultBean mResult;

    public static ResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setResult(ResultBean result) {
        mResult = result;
    }

    public synchronized String getResult() {
        // The default is stored, not just returned, so later reads give the same text. Setting
        // null brings the default back.
        if (mResult == null) {
            mResult = new ResultBean(ResultBean.RESULT_ERROR);
        }
        return mResult.toString();
    }
}
