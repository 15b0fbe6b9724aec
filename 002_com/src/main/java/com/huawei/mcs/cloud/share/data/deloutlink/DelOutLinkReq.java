/*
 * Builds the XML body of a request that deletes outgoing links for one account. pack first
 * validates the public fields through checkInput, then writes the account and one item per link ID
 * inside a linkIDs element, so callers must set both fields before calling pack.
 */
package com.huawei.mcs.cloud.share.data.deloutlink;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

public class DelOutLinkReq extends McsInput
{

    /**
     * checkInput rejects accounts longer than this many characters.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;
    
    /**
     * 每一次最大导入的linkID数 50个
     */
    private static final int LIST_MAXLENGHT = 50;

    public String account;

    public String[] linkIDs;

    
    @Override
    public String pack() throws McsException
    {
        checkInput();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<delOutLink>");
        stringBuffer.append("<delOutLinkReq>");
        stringBuffer.append("<account>").append(account).append("</account>");
        // The length attribute carries the array size, so three IDs give length= '3'.
        stringBuffer.append("<linkIDs length= '").append(linkIDs.length).append("'>");
        for (String linkID : linkIDs)
        {
            stringBuffer.append("<item>").append(linkID).append("</item>");
        }
        stringBuffer.append("</linkIDs>");
        stringBuffer.append("</delOutLinkReq>");
        stringBuffer.append("</delOutLink>");
        return stringBuffer.toString();
    }
    
    /**
     * Throws McsException with IllegalInputParam before any XML is built if the account is null,
     * empty or over 128 characters, or if linkIDs is null, empty or holds more than 50 entries;
     * exactly 50 passes.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(account) || account.length() > ACCOUNT_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "DelOutLink pack() Account is null or error.", 0);
        }
        if (null == linkIDs || linkIDs.length < 1)
        {
            throw new McsException(McsError.IllegalInputParam, "DelOutLink pack() LinkIDs is null.", 0);
        }
        if (linkIDs.length > LIST_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "DelOutLink pack() LinkIDs is more than 50.", 0);
        }
    }


}
