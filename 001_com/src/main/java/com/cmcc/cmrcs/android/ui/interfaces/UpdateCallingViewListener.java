package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * Reports call state changes; value carries a number that goes with that state.
 */
public interface UpdateCallingViewListener {
    /**
     * 更新通话状态监听
     *
     * @param callingStatus 是否正在通话状态
     */
    void callStatus(int callingStatus, long value);
}
