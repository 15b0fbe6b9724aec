/*
 * Receives group results and changes as JRGroupItem objects. These cover success and error codes
 * for group operations and their HTTP variant, the outcome of a group-list subscription, and
 * single group add, update and remove notices.
 */
package com.ixvono.core.listener;

import com.zenrimex.rcs.jrsdk.JRGroupHttpItem;
import com.zenrimex.rcs.jrsdk.JRGroupItem;

import java.util.ArrayList;

public interface GMJRCallbackListener {
    void onGroupOperationResult(int action, boolean success, int errorCode, JRGroupItem groupItem, Object userData);

    void onGroupListSubResult(boolean success, ArrayList<JRGroupItem> groupItems, int errorCode);

    void onGroupUpdate(JRGroupItem groupItem, boolean bIsDetail);

    void onGroupRemove(JRGroupItem groupItem);

    void onGroupAdd(JRGroupItem groupItem);

    void  onGroupHttpOperationlResult(int action, boolean success, int errorCode, JRGroupHttpItem groupItem);
}
