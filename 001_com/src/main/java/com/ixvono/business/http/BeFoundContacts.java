/*
 * Gson-mapped record of one contact returned by a contact search, held in lists such as
 * ErpResult.beFoundContacts. Every field is marked @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation fills each one. With no @SerializedName, each JSON key must
 * match the field name exactly. A key absent from the response leaves its field null.
 */
package com.ixvono.business.http;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 服务端返回的被查找的人的详细信息
 */
public class BeFoundContacts
{
    /** 别名 */
    @Expose
    public String alias;

    /** 姓名 */
    @Expose
    public String name;

    /** 所属部门/组 */
    @Expose
    public List<String> departmentNamePath;

    /** 企业ID */
    @Expose
    public String enterpriseId;

    /** 企业名称 */
    @Expose
    public String enterpriseName;

    /** ERP节点ID */
    @Expose
    public String contactId;

    /** 联系人类型 */
    @Expose
    public String contactLevel;

    /** USER_ID */
    @Expose
    public String userId;

    /** 移动电话 */
    @Expose
    public String mobile;

    /** 企业IM手机号 */
    @Expose
    public String regMobile; // "regMobile":""

    /** 性别 */
    @Expose
    public String sex;

    /** 职位 */
    @Expose
    public String position;

    /** 固定电话，一个或者多个逗号分隔 */
    @Expose
    public String tel;

    /** 其他电话，一个或者多个逗号分隔 */
    @Expose
    public String otherPhone;

    /** 传真，一个或者多个逗号分隔 */
    @Expose
    public String fax;

    /**
     * Filled from the JSON key "email".
     */
    @Expose
    public String email;

    /**
     * Filled from the JSON key "address"; null when the key is absent.
     */
    @Expose
    public String address;

}
