/*
 * Holds the query for a paged offline-task listing and turns it into an XML body. pack validates
 * first, so a null, empty or over-128-character msisdn raises McsException before any XML is
 * built. Otherwise the four fields are written as children of getOffLine in a fixed order, with
 * status and the two number bounds as decimal integers.
 */
package com.huawei.mcs.cloud.trans.data.getoffline;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

public class GetOffLineInput extends McsInput {
    
    public String msisdn;

    public int    status;

    public int    startNumber;

    public int    endNumber;

    @Override
    public String toString() {
        return "GetOffLineInput [msisdn=" + msisdn + ", status=" + status + ", startNumber=" + startNumber + ", endNumber=" + endNumber
                + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();
        
        return covertToString();
    }
    
    private String covertToString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<getOffLine>");
        
        // checkInput has already run by the time pack reaches this, so msisdn is non-null and at
        // most 128 characters here.
        sb.append("<MSISDN>").append(this.msisdn).append("</MSISDN>");
        sb.append("<status>").append(this.status).append("</status>");
        sb.append("<startNumber>").append(this.startNumber).append("</startNumber>");
        sb.append("<endNumber>").append(this.endNumber).append("</endNumber>");
        
        sb.append("</getOffLine>");
        
        
        return sb.toString();
    }
    
    private void checkInput() throws McsException{
        if (StringUtil.isNullOrEmpty(msisdn) || (msisdn.length() > 128)) {
            throw new McsException(McsError.IllegalInputParam, "account is error", 0);
        }
    }
}
