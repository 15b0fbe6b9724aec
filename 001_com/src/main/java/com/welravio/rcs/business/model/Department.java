/*
 * Describes one department row for the ORM and, through @Expose, for Gson, keeping ids, name,
 * sort, parent, depth and version strings; most strings start empty, sort starts at 999 and the
 * integer flags at -1.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.google.gson.annotations.Expose;

@DbTable(name = Department.TABLE_NAME)
public class Department extends BaseModel {

	public static final String TABLE_NAME = "department";
	public static final String DEPARTMENT_ID = "department_id";
	public static final String DEPARTMENTOFUSER = "department_of_user";
	public static final String SORT_DEFAULT = "999";

	@DbColumn(name = DEPARTMENT_ID)
	@Expose
	public String departmentId = "";
	@DbColumn(name = "name")
	@Expose
	public String name = "";
	@DbColumn(name = "sort")
	@Expose
	public String sort = SORT_DEFAULT;
	@DbColumn(name = "parent_id")
	@Expose
	public String parentId = "";
	@DbColumn(name = "depth")
	@Expose
	public String depth = "";
	@DbColumn(name = "enterprise_id")
	@Expose
	public String enterpriseId = "";
	@DbColumn(name = DEPARTMENTOFUSER, type = "Integer")
	@Expose
	public int departmentOfUser = -1;
	@DbColumn(name = "has_cache", type = "Integer")
	@Expose
	public int hasCache = -1;
	@DbColumn(name = "d_version")
	@Expose
	public String dVersion = "";

	@DbColumn(name = "c_version")
	@Expose
	public String cVersion = "";

    @DbColumn(name = "req_time")
    public String reqTime = "";

	public String childDepts = "";
}
