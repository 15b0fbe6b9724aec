/*
 * Typed HTTP result whose data payload is one SameEnterpriseEntity, on top of the fields of
 * BaseHttpResult.
 */
package com.chinamobile.precall.entity;

/**
 * 用于解析获取信息后的返回结果
 */
public class GetSameEnterpriseInfoHttpResult extends BaseHttpResult {

    private SameEnterpriseEntity data;

    public SameEnterpriseEntity getData() {
        return data;
    }

    public void setData(SameEnterpriseEntity data) {
        this.data = data;
    }
}
