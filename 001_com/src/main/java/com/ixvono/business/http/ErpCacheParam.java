/*
 * Request parameters for fetching cached contact data, adding a data type selector to the base
 * request fields. The TYPE_ constants hold the accepted selector strings. Being static, they are
 * never serialized themselves, so one of them must be assigned to dataType.
 */
package com.ixvono.business.http;

/**
 * 获取联系人数据(部门、联系人等)
 */
public class ErpCacheParam extends ErpBaseParams
{

    /** 仅拉取普通通讯录数据 */
    public static String TYPE_NORMAL = "normal";
    /** 同时拉取普通通讯录和V网通讯录数据 */
    public static String TYPE_WITHVNET = "withVnet";
    /** 仅拉取V网数据 */
    public static String TYPE_ONLYVNET = "onlyVnet";

    /**
     * 拉取数据类型，
     *   1、存在外部联系人时，若为null或没传参数，则为只拉普通通讯录数据；
     *   2、若传参normal，也为只拉普通通讯录数据；
     *   3、若传参withVnet，则拉取普通通讯录和V网通讯录数据；
     *   4、若传参onlyVnet，则拉取V网通讯录数据
     */
    public String dataType;

    /**
     * dataType starts null, which the server reads as the normal type.
     */
    public ErpCacheParam()
	{}

    @Override
    public String toString()
    {
        // Puts dataType first and then repeats the inherited fields, because this override
        // replaces the base toString.
        return "ErpCacheParam{" + "dataType='" + dataType + '\'' + ", appKey='" + appKey + '\'' + ", qytxl_session='"
                + qytxl_session + '\'' + ", from='" + from + '\'' + ", version='" + version + '\'' + ", device_id='"
                + device_id + '\'' + ", client_id='" + client_id + '\'' + '}';
    }

}
