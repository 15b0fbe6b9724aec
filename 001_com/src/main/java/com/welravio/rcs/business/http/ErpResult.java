/*
 * Result part of a JSON-RPC response, holding the enterprise, department or employee lists and the
 * version or session values a call returns. @Expose marks the fields Gson maps when it is built to
 * require the annotation.
 */
package com.welravio.rcs.business.http;

import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ErpResult {
	@Expose public List<Enterprise> enterprises;
    @Expose public List<Department> departments;
    @Expose public List<Employee> items;
    @Expose public int totalCount;
    @Expose public String qytxl_session;
    @Expose public String expire_time;
    @Expose public String cVersion;
    @Expose public String dVersion; // 员工部门关系表
    @Expose public String isUpdate; // 员工部门表是否需要更新 0不更新 1 必须更新
}
