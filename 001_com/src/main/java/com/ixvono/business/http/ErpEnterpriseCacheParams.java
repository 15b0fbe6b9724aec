/*
 * Request parameters naming an enterprise and a related enterprise for cache lookup.
 */
package com.ixvono.business.http;

public class ErpEnterpriseCacheParams extends ErpBaseParams
{
    // 企业编号，即EnterpriseID
    public String enterpriseId;
    //请求版本号信息
    public String relatedEnterpriseId;


}
