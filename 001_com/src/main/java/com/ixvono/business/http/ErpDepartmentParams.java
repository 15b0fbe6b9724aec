/*
 * Request parameters for listing or searching departments, with paging fields and version numbers
 * for incremental sync. A new instance asks for first-level departments because departmentId
 * starts at "0". rowCount and offset start at 0, and the version strings start null.
 */
package com.ixvono.business.http;

public class ErpDepartmentParams extends ErpBaseParams
{

	/** 用户所在企业ID，erp_method为""或者空时此字段必填 */
	public String enterpriseId;

    /**
     * 获取下级部门时必填，0 是获取第一级部门
     * 查询同名部门时，departmentId传-1
     * 若需要上传机制，返回数据位DepList或DepListDel时，departmentId为部门id
     */
	public String departmentId = "0";

    /** 部门名称 */
    public String departmentName;

    /** 是否需要数据变化(该参数加入后表示需要上传机制) */
    public int rowCount;

    /** 是否需要数据变化(该参数加入后表示需要上传机制) */
    public int offset;

    /** 数据版本号 */
    public String dVersion;

    /** 通讯录版本号 */
    public String cVersion;

    /** 企业信息版本号 */
    public String eVersion;

    public ErpDepartmentParams()
	{
	}

}
