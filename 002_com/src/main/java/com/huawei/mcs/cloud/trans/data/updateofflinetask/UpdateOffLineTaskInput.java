/*
 * Serializes an update for a batch of offline download tasks into an updateOffLineTask XML body.
 * pack calls checkInput, which requires a non-empty msisdn of at most 128 characters and a
 * non-null offLine array of at most 200 entries. It then checks the length of each entry's string
 * fields. Only after every check passes does covertToString write the msisdn, the array block from
 * offLineToString and the request-level state, in that order.
 */
package com.huawei.mcs.cloud.trans.data.updateofflinetask;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.trans.data.Offline;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class UpdateOffLineTaskInput extends McsInput {
    
    public String msisdn;
    
    public Offline[] offLine; // size 200
    
    /**
     * This is written once after the array as the request's own state, separate from the state
     * element that each entry carries.
     */
    public int state;
    
    
    @Override
    public String toString() {
        return "UpdateOffLineTaskInput [msisdn=" + msisdn + ", offLine=" + Arrays.toString(offLine) + ", state=" + state + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();
        
        return covertToString();
    }
    
    private String covertToString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<updateOffLineTask>");
        
        sb.append("<MSISDN>").append(this.msisdn).append("</MSISDN>");
        sb.append(offLineToString(this.offLine));
        sb.append("<state>").append(state).append("</state>");
        
        sb.append("</updateOffLineTask>");
        
        return sb.toString();
    }
    
    private String offLineToString(Offline[] offLines) {
        
        // The builder starts with room for 1024 characters and grows as needed when there are many
        // entries.
        StringBuilder sb = new StringBuilder(1024);
        
        // The length attribute comes from the array, so three entries give length="3". Called from
        // pack, checkInput has already rejected a null array.
        sb.append("<array length=\""+offLines.length+"\">");
        for (Offline offLine : offLines) {
            sb.append("<offLine>");
            
            // All twelve fields are written for every entry. A null value among the string fields
            // that checkInput inspects appears as the text null, because StringBuilder appends a
            // null String that way.
            sb.append("<contentID>").append(offLine.contentID).append("</contentID>");
            sb.append("<ctnName>").append(offLine.ctnName).append("</ctnName>");
            sb.append("<dlUrl>").append(offLine.dlUrl).append("</dlUrl>");
            sb.append("<decodeUrl>").append(offLine.decodeUrl).append("</decodeUrl>");
            sb.append("<urlHash>").append(offLine.urlHash).append("</urlHash>");
            sb.append("<state>").append(offLine.state).append("</state>");
            sb.append("<totalSize>").append(offLine.totalSize).append("</totalSize>");
            sb.append("<revSize>").append(offLine.revSize).append("</revSize>");
            sb.append("<priority>").append(offLine.priority).append("</priority>");
            sb.append("<createTime>").append(offLine.createTime).append("</createTime>");
            sb.append("<startTime>").append(offLine.startTime).append("</startTime>");
            sb.append("<endTime>").append(offLine.endTime).append("</endTime>");
            
            sb.append("</offLine>");
        }
        
        sb.append("</array>");
        
        return sb.toString();
    }
    
    /**
     * Checks stop at the first failure, so each exception names only one offending field.
     */
    private void checkInput() throws McsException {
        if (StringUtil.isNullOrEmpty(msisdn) || (msisdn.length() > 128)) {
            throw new McsException(McsError.IllegalInputParam, "account is error", 0);
        }
        
        // An empty array passes and serializes as length 0. An array of 200 entries passes and one
        // of 201 is rejected.
        if (offLine == null || (offLine.length > 200) ) {
            throw new McsException(McsError.IllegalInputParam, "offline[] length is error", 0);
        }
        
        for (Offline tmp : offLine) {
            // Each per-entry limit applies only to non-empty values, so null and empty strings
            // pass. The comparison is strict: a 32-character contentID passes and a 33-character
            // one fails.
            if (!StringUtil.isNullOrEmpty(tmp.contentID) && (tmp.contentID.length() > 32)) {
                throw new McsException(McsError.IllegalInputParam, "offline contentID length illegal", 0);
            }
            
            if (!StringUtil.isNullOrEmpty(tmp.ctnName) && (tmp.ctnName.length() > 128)) {
                throw new McsException(McsError.IllegalInputParam, "offline CtnName length illegal", 0);
            }
            
            if (!StringUtil.isNullOrEmpty(tmp.dlUrl) && (tmp.dlUrl.length() > 1024)) {
                throw new McsException(McsError.IllegalInputParam, "offline dlUrl length illegal", 0);
            }
            
            if (!StringUtil.isNullOrEmpty(tmp.decodeUrl) && (tmp.decodeUrl.length() > 1024)) {
                throw new McsException(McsError.IllegalInputParam, "offline decodeUrl length illegal", 0);
            }
            
            if (!StringUtil.isNullOrEmpty(tmp.urlHash) && (tmp.urlHash.length() > 32)) {
                throw new McsException(McsError.IllegalInputParam, "offline urlHash length illegal", 0);
            }
            
            // The three time fields share a 14-character limit, so a 14-digit value passes and a
            // 15-character value is rejected.
            if (!StringUtil.isNullOrEmpty(tmp.createTime) && (tmp.createTime.length() > 14)) {
                throw new McsException(McsError.IllegalInputParam, "offline createTime length illegal", 0);
            }
            
            if (!StringUtil.isNullOrEmpty(tmp.startTime) && (tmp.startTime.length() > 14)) {
                throw new McsException(McsError.IllegalInputParam, "offline startTime length illegal", 0);
            }
            
            if (!StringUtil.isNullOrEmpty(tmp.endTime) && (tmp.endTime.length() > 14)) {
                throw new McsException(McsError.IllegalInputParam, "offline endTime length illegal", 0);
            }
        }
    }
}
