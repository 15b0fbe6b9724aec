/*
 * Response bean adding one string, SMS_MBL_NO_LAST, stored and returned unchanged.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetMessageRespbean extends ResponseBean {
    private String SMS_MBL_NO_LAST;

    public String getSMS_MBL_NO_LAST() {
        return SMS_MBL_NO_LAST;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified assignment targets the
     * field.
     */
    public void setSMS_MBL_NO_LAST(String sMS_MBL_NO_LAST) {
        SMS_MBL_NO_LAST = sMS_MBL_NO_LAST;
    }

}
