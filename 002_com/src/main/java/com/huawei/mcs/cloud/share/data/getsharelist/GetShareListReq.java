/*
 * Builds the XML body of a request that lists shares for one account. pack validates only the
 * account through checkInput. It then writes sndRcv, the paging token and the integer filters
 * status, readStatus, retrievalItem, shrType and rscType in a fixed order. The integer fields get
 * no range check and are written as they are, so any field left unset goes out as 0.
 */
package com.huawei.mcs.cloud.share.data.getsharelist;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.share.data.PageToken;
import com.huawei.tep.utils.StringUtil;

public class GetShareListReq extends McsInput
{
    private static final int MAX_LENGTH_ACCOUNT = 128;
    
    public String account;
    
    public int sndRcv;

    public PageToken pageToken;
    
    public int status;

    public int readStatus;

    public int retrievalItem;
    
    public int shrType;

    public int rscType;
    
    @Override
    public String pack() throws McsException
    {
        // The account check runs before anything is appended, so a bad account throws and no
        // partial XML is returned.
        checkInput();
        StringBuffer stringBuffer =  new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<getShareList>");
        stringBuffer.append("<getShareListReq>");
        stringBuffer.append("<account>");
        stringBuffer.append(account);
        stringBuffer.append("</account>");
        stringBuffer.append("<sndRcv>");
        stringBuffer.append(sndRcv);
        stringBuffer.append("</sndRcv>");
        // Without a token, an empty <pageToken/> element is sent; otherwise PageToken.pack
        // supplies the whole element.
        if(null == pageToken)
        {
            stringBuffer.append("<pageToken/>");
        }else{
            stringBuffer.append(pageToken.pack());
        }
        // These filters are emitted unconditionally, one element each, even when a field holds its
        // default value of 0.
        stringBuffer.append("<status>").append(status).append("</status>");
        stringBuffer.append("<readStatus>").append(readStatus).append("</readStatus>");
        stringBuffer.append("<retrievalItem>").append(retrievalItem).append("</retrievalItem>");
        stringBuffer.append("<shrType>").append(shrType).append("</shrType>");
        stringBuffer.append("<rscType>").append(rscType).append("</rscType>");
        stringBuffer.append("</getShareListReq>");
        stringBuffer.append("</getShareList>");
        return stringBuffer.toString();
    }
    
    
    /**
     * Only the account is checked: it must be non-null, non-empty and at most 128 characters, or
     * IllegalInputParam is thrown. sndRcv and the filter fields are not validated here.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(account) || account.length() > MAX_LENGTH_ACCOUNT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetShareListReq pack() account is null or error.", 0);
        }
    }


    @Override
    public String toString()
    {
        return "GetShareListReq [account=" + account + ", sndRcv=" + sndRcv + ", pageToken=" + pageToken + ", status=" + status + ", readStatus=" + readStatus
                + ", retrievalItem=" + retrievalItem + ", shrType=" + shrType + "]";
    }

}
