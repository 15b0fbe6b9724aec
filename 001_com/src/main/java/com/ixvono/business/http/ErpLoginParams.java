/*
 * Login request parameters carrying tokens, token type, source id and imsi on top of the base
 * fields.
 */
package com.ixvono.business.http;

/**
 * @Description: 登录erp参数
 */
public class ErpLoginParams extends ErpBaseParams
{
    /**
     * 引入该字段后服务端的此版本用户数据更新流程便被废弃。
     * null：为之前版本，但其实引入qytxl_token字段后，可将token字段废弃；
     * normal：为新版本，仅拉取普通通讯录数据；
     * withVnet:为新版本，同时拉取V网和普通通讯录数据。//这个是需要的
     * onlyVnet:为新版本，仅拉取V网数据；
     */
    public String qytxl_token;

    public String token;

    public String token_type;

    /**
     * 电信用户为3，移动用户为5
     */
    public String sourceid;

    /** 手机号 */
    public String imsi;

    /**
     * All added fields stay null until the caller sets them.
     */
    public ErpLoginParams()
    {
    }

}
