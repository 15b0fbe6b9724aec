/*
 * Callback that hands one Employee result back to its caller through onResult.
 */
package com.ixvono.business.listener;

import com.ixvono.business.model.Employee;

public interface GetEmployeeListener {

    void onResult(Employee employee);

}
