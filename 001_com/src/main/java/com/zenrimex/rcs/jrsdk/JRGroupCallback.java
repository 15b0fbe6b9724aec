package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

/**
 * group call back
 */
public interface JRGroupCallback {


    /**
     * method on group add
     */
    void onGroupAdd(JRGroupItem group);

    /**
     * method on group update
     */
    void onGroupUpdate(JRGroupItem groupItem, boolean infoOrMemberChanged);

    /**
     * method on group Remove
     */
    void onGroupRemove(JRGroupItem groupItem);

    /**
     * method on group list sub result
     */
    void onGroupListSubResult(boolean isSucceed, ArrayList<JRGroupItem> listGroupItems, int cookie);

    /**
     * method on group operation result
     */
    void onGroupOperationResult(int operation, boolean isSucceed, int cookie, JRGroupItem item, Object data);

    /**
     * method on group http operation result
     */
    void onGroupHttpOperationlResult(int operation, boolean isSucceed, int cookie, JRGroupHttpItem item);

}
