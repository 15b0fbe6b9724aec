package com.welravio.rcs.core.callback;

import com.welravio.rcs.core.listener.QueryCapListener;
import com.zenrimex.cmcc.app.lemon.callback.MtcCapCb;

/**
 * Hands the media engine's capability query answers to the older client's listener.
 */
public class QueryCapCallbackAdapter implements MtcCapCb.Callback {
    /**
     * Must be non-null: every answer is passed straight to it without a check.
     */
    private final QueryCapListener mListener;

    public QueryCapCallbackAdapter(QueryCapListener listener) {
        mListener = listener;
    }

    /**
     * Each answer is forwarded with the same arguments in the same order, nothing filtered.
     */
    @Override
    public void mtcCapCbCapQOk(String account, Object userData, int type) {
        mListener.mtcCapCbCapQOk(account, userData, type);
    }

    @Override
    public void mtcCapCbQFailed(String account, Object userData, int reason) {
        mListener.mtcCapCbQFailed(account, userData, reason);
    }

    @Override
    public void mtcCapCbQUpdate(String account, int type) {
        mListener.mtcCapCbQUpdate(account, type);
    }
}
