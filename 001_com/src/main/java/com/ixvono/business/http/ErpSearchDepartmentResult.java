/*
 * Result of a department search: a filtered count and the page of departments.
 */
package com.ixvono.business.http;

import com.ixvono.business.model.SearchDepartment;

import java.util.List;

public class ErpSearchDepartmentResult
{


public int currPageFilterCount;//当前页过滤后的返回数量
public List<SearchDepartment> departmentList;
	
	

}
