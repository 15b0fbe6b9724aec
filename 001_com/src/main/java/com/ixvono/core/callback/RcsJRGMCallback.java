/*
 * Adapts the jrsdk JRGroupCallback interface to a GMJRCallbackListener by calling the listener
 * method of the same name with the same arguments. Group events and operation results therefore
 * reach the listener exactly as the SDK delivers them.
 */
package com.ixvono.core.callback;

import com.zenrimex.rcs.jrsdk.JRGroupCallback;
import com.zenrimex.rcs.jrsdk.JRGroupHttpItem;
import com.zenrimex.rcs.jrsdk.JRGroupItem;
import com.ixvono.core.listener.GMJRCallbackListener;

import java.util.ArrayList;

public class RcsJRGMCallback implements JRGroupCallback {
    private static final String TAG = "RcsJRGMCallback";
    private GMJRCallbackListener mGMJRCallbackListener;

    public RcsJRGMCallback(GMJRCallbackListener gmJRCallbackListener) {
        this.mGMJRCallbackListener = gmJRCallbackListener;
    }

    @Override
    public void onGroupAdd(JRGroupItem jrGroupItem) {
        mGMJRCallbackListener.onGroupAdd(jrGroupItem);
    }

    @Override
    public void onGroupRemove(JRGroupItem jrGroupItem) {
        mGMJRCallbackListener.onGroupRemove(jrGroupItem);
    }

    @Override
    public void onGroupUpdate(JRGroupItem jrGroupItem, boolean success) {
        mGMJRCallbackListener.onGroupUpdate(jrGroupItem, success);
    }

    /**
     * param is passed on as an untyped Object and is not cast or inspected here.
     */
    @Override
    public void onGroupOperationResult(int operationType, boolean success, int error, JRGroupItem jrGroupItem, Object param) {
        mGMJRCallbackListener.onGroupOperationResult(operationType, success, error, jrGroupItem, param);
    }

    /**
     * The groupList reference itself is handed over, not a copy, along with groupListVersion.
     */
    @Override
    public void onGroupListSubResult(boolean succeed, ArrayList<JRGroupItem> groupList, int groupListVersion) {
        mGMJRCallbackListener.onGroupListSubResult(succeed, groupList, groupListVersion);
    }

    /**
     * HTTP results report succeed plus a reason code, where the operation result above reports
     * success plus an error code.
     */
    @Override
    public void onGroupHttpOperationlResult(int operationType, boolean succeed, int reason, JRGroupHttpItem jrGroupHttpItem) {
        mGMJRCallbackListener.onGroupHttpOperationlResult(operationType, succeed, reason, jrGroupHttpItem);
    }


}
