/*
 * Request parameters for looking up enterprise and ERP data by calling number.
 */
package com.ixvono.business.http;

/**
 * @Description: 根据callingNumber获取：1、该用户是不是企业用；2、ERP相关数据
 */
public class ErpCallingInfoParams extends ErpBaseParams
{
    /**
     * 电话号码--模糊查询
     */
    public String callingNumber;

    public ErpCallingInfoParams()
    {
    }

}
