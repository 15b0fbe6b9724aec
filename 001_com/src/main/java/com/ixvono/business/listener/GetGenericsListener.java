/*
 * Single-method callback that hands back one result of any type T.
 */
package com.ixvono.business.listener;

public interface GetGenericsListener<T> {

    /**
     * Despite the parameter name, T is chosen freely by each user, so the value need not be an
     * error.
     */
    void onResult(T errorResult);

}
