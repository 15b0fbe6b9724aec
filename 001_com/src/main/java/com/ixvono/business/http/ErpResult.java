/*
 * Gson-mapped result for ERP calls, with session and expiry, enterprise, employee and department
 * lists, and version markers for incremental updates. It also carries cache package locations and
 * external contacts. ErpReqListener parses it with an Expose-only Gson, so every field here and in
 * the nested classes carries @Expose. Any key absent from the JSON leaves its object field null
 * and totalCount at 0.
 */
package com.ixvono.business.http;

import com.google.gson.annotations.Expose;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.model.LinkedEnterprise;

import java.util.List;

public class ErpResult
{
	/**
	 * Session value that requests send back in ErpBaseParams.qytxl_session.
	 */
	@Expose public String qytxl_session;

	/** 登录时返回的查询ID，最大24天，之后切换网络需要重新登录。 */
	@Expose public String expire_time;

	/** 有企业拥有的部门列表 */
	@Expose public List<Enterprise> enterprises;

	/** 个人有 所属部门列表 */
	@Expose public List<Employee> items;

	/** 部门列表 */
	@Expose public List<Department> departments;

	/** isUpdate为0表示和客户端缓存一致，为1表示有修改，为2表示首次获取 */
	@Expose public String isUpdate;

	/** dVersion服务器的部门数据版本*/
	@Expose public String dVersion;

	/** cVersion服务器的联系人数据版本*/
	@Expose public String cVersion;

	/** 部门数据 */
	@Expose public List<Department> deptList;

	/** 联系人数据 */
	@Expose public List<Employee> contactList;

	@Expose public String groupId;

	@Expose public String entrPkgVersion;

	@Expose public String entrPkgFilePath;

	@Expose public String groupPkgVersion;

	@Expose public String groupPkgFilePath;

	@Expose public List<LinkedEnterprise> linkedEnterprises;

	/**
	 * One entry per enterprise, each with its own package version and file path.
	 */
	@Expose public List<VNetData> vnetData;

	/** 群组关联的所有企业 */
	@Expose public String enterpriseId;


	/**
	 * Primitive, so it reads 0 when the response has no such key.
	 */
	@Expose public int totalCount;

	@Expose public String requestId;

	/**企业-外部联系人列表缓存信息 */
	@Expose public List<BeFoundContacts> beFoundContacts;


	/**
	 * Contact cache package details; null when absent.
	 */
	@Expose public CachePkg contactCachePkg;

	@Expose public CachePkg organizationCachePkg;


	@Override
	public String toString()
	{
		// Log text showing only session, lists, update flag, versions, count and request id;
		// package, cache and contact lists are left out.
		return "ErpResult{" + "qytxl_session='" + qytxl_session + '\'' + ", expire_time='" + expire_time + '\''
				+ ", enterprises=" + enterprises + ", items=" + items + ", departments=" + departments + ", isUpdate='"
				+ isUpdate + '\'' + ", dVersion='" + dVersion + '\'' + ", cVersion='" + cVersion + '\'' + ", totalCount="
				+ totalCount + ", requestId='" + requestId + '\'' + '}';
	}

    public static class VNetData {
        @Expose
        public String enterpriseId;

        @Expose
        public String entrPkgVersion;

        @Expose
        public String entrPkgFilePath;

    }

    //类似于联系人缓存包
    public static class CachePkg {
        @Expose
        public String enterpriseId ;
        @Expose
        public String contactLevel ;
        @Expose
        public String pkgVrsn ;
        @Expose
        public String filePath ;
        @Expose
        public String uptTime ;
        @Expose
        public String remark;

    }
}
