/*
 * Typed HTTP result whose data payload is one InComingCallInfoEntity, on top of the fields of
 * BaseHttpResult.
 */
package com.chinamobile.precall.entity;

/**
 * 请求来电秀信息HTTP结果
 */
public class GetPreCallHttpResult extends BaseHttpResult {

    private InComingCallInfoEntity data;

    public InComingCallInfoEntity getData() {
        return data;
    }

    public void setData(InComingCallInfoEntity data) {
        this.data = data;
    }

}
