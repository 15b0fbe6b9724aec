package com.ixvono.business.http;

import java.util.List;

/**
 * 根据企业ID搜索ID
 */

public class ErpContactSearchParams extends ErpBaseParams
{
    /**
     * 所属企业[可多个]
     */
    public String enterpriseId;

    /**
     * 联系人ID[可多个]
     */
    public List<String> contactIds;

    /**
     * 是否需要查询通讯录权限[1：是,空或0：否],可选
     */
    public String checkPrivilege;

    /**
     * erpei编号
     */
    public String EuserID;

}
