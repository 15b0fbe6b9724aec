/*
 * Gson-mapped ERP info for one user: name, enterprise, department path and contact fields. Every
 * field carries @Expose, so an Expose-only Gson fills them all, and any key absent from the
 * response leaves its field null. It is the result type of ErpInfoRspParams and the object handed
 * to ErpInfoReqListener.onSuccess.
 */
package com.ixvono.business.http;

import com.google.gson.annotations.Expose;

/**
 * 获取erpInfo的result
 */
public class ErpInfoResult
{
    @Expose
    public String name;
    @Expose
    public String enterpriseName;
    @Expose
    public String enterpriseNamePath;
    @Expose
    public String enterpriseId;
    @Expose
    public String departmentName;
    @Expose
    public String departmentNamePath;
    @Expose
    public String departmentId;
    @Expose
    public String departmentIdPath;
    @Expose
    public String mobile;
    @Expose
    public String position;

    /**
     * Leaves all fields null, so Gson can create an instance before filling it.
     */
    public ErpInfoResult()
    {

    }

    @Override
    public String toString()
    {
        // Log text that begins with "ErpResult{"; only some values are quoted, so a null shows as
        // null either way.
        return "ErpResult{" + "name='" + name + '\'' + ", enterpriseName='" + enterpriseName + '\''
                + ", enterpriseNamePath=" + enterpriseNamePath + ", enterpriseId=" + enterpriseId + ", departmentName="
                + departmentName + ", departmentNamePath='" + departmentNamePath + '\'' + ", departmentId='"
                + departmentId + '\'' + ", departmentIdPath='" + departmentIdPath + '\'' + ", mobile=" + mobile
                + ", position='" + position + '\'' + '}';
    }


}
