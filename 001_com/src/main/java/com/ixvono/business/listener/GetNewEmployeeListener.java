/*
 * Callbacks that deliver VNetEmplpyee lookups, either one result at a time or a whole list.
 */
package com.ixvono.business.listener;

import com.ixvono.business.model.VNetEmplpyee;

import java.util.List;

public interface GetNewEmployeeListener {

    /**
     * 单个返回结果
     */
    void onResult(VNetEmplpyee vNetEmplpyee);

    /**
     * Nested interfaces are implicitly static, so a caller can implement the list callback without
     * the single-result one.
     */
    interface GetEmployeeListListener {
        /**
         * 列表返回结果
         */
        void onResult(List<VNetEmplpyee> vNetEmplpyeeList);
    }
}
