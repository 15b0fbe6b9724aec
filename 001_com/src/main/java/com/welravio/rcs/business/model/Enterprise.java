/*
 * Holds an enterprise row for the ORM and Gson: id, name, admin and user counts, service window,
 * payment type and versions, with the integer columns starting at -1. The three department fields
 * at the end carry @Expose but no DbColumn, while departments and reqTime are columns without
 * @Expose.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.google.gson.annotations.Expose;

import java.util.List;

@DbTable(name = Enterprise.TABLE_NAME)
public class Enterprise extends BaseModel {

	public static final String TABLE_NAME = "enterprise";
	public static final String ENTERPRISE_ID = "enterprise_id";

	@DbColumn(name = ENTERPRISE_ID)
	@Expose
	public String enterpriseId = "";
	@DbColumn(name = "name")
	@Expose
	public String name = "";
	@DbColumn(name = "admin_user_id")
	@Expose
	public String adminUserId = "";
	@DbColumn(name = "admin_count", type = "INTEGER")
	@Expose
	public int adminCount = -1;
	@DbColumn(name = "user_count", type = "INTEGER")
	@Expose
	public int userCount = -1;
	@DbColumn(name = "contact_count", type = "INTEGER")
	@Expose
	public int contactCount = -1; // 联系人数量
	@DbColumn(name = "department_depth", type = "INTEGER")
	@Expose
	public int departmentDepth = -1; // 部门层级深度
	@DbColumn(name = "service_status", type = "INTEGER")
	@Expose
	public int serviceStatus = -1; // 服务状态
	@DbColumn(name = "service_start_time")
	@Expose
	public String serviceStartTime = "";
	@DbColumn(name = "service_end_time")
	@Expose
	public String serviceEndTime = "";
	@DbColumn(name = "pay_type", type = "INTEGER")
	@Expose
	public int payType = -1;
	@DbColumn(name = "is_adc")
	@Expose
	public String isAdc = "";
	@DbColumn(name = "e_version")
	@Expose
	public String eversion = "";
    @DbColumn(name = "has_cache", type = "Integer")
    @Expose
    public int hasCache = -1;

    /**
     * departments has no initial value, so it starts null, unlike the empty defaults of the other
     * strings.
     */
    @DbColumn(name = "departments")
	public String departments;

    @DbColumn(name = "req_time")
    public String reqTime = "";
	/**
	 * departmentOfUser, departmentsOfUser and departmentListOfUser hold one Department, a list,
	 * and a list of lists; all three start null.
	 */
	@Expose
	public Department departmentOfUser;
	@Expose
	public List<Department> departmentsOfUser;
	@Expose
	public List<List<Department>> departmentListOfUser;

	@Override
	public boolean equals(Object o) {
		if (o instanceof Enterprise) {
		}
		return super.equals(o);
	}
}
