/*
 * Builds the XML body of a request by which one account leaves shares identified by a catalog ID
 * list and a content ID list. pack runs checkInput, then writes the account and the two lists. An
 * absent or empty list becomes a self-closing element, while a populated one gets a length
 * attribute plus one String element per ID. Only the account is validated, so both lists may be
 * empty at once, unlike in GetOutLinkReq.
 */
package com.huawei.mcs.cloud.share.data.leaveshare;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class LeaveShareReq extends McsInput
{
    
    private static final int MAX_LENGTH_ACCOUNT = 128;
    
    public String account;
    
    public String[] catalogIDList;
    
    public String[] contentIDList;
    
    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<leaveShare>");
        stringBuffer.append("<leaveShareReq>");
        stringBuffer.append("<account>");
        stringBuffer.append(account);
        stringBuffer.append("</account>");
        // Null and empty arrays are handled alike and both give <catalogIDList/>. The array
        // {"a","b"} gives length="2" followed by two String items.
        if (CommonUtil.isStrArrayNullOrEmpty(catalogIDList))
        {
            stringBuffer.append("<catalogIDList/>");
        }
        else
        {
            stringBuffer.append("<catalogIDList length=\"");
            stringBuffer.append(catalogIDList.length + "\">");
            for (String str : catalogIDList)
            {
                // Items here use a String tag, whereas the out-link requests use item.
                stringBuffer.append("<String>").append(str).append("</String>");
            }
            stringBuffer.append("</catalogIDList>");
        }
        // contentIDList follows exactly the same null-or-empty rule and tag layout as
        // catalogIDList.
        if (CommonUtil.isStrArrayNullOrEmpty(contentIDList))
        {
            stringBuffer.append("<contentIDList/>");
        }
        else
        {
            stringBuffer.append("<contentIDList length=\"");
            stringBuffer.append(contentIDList.length + "\">");
            for (String str : contentIDList)
            {
                stringBuffer.append("<String>").append(str).append("</String>");
            }
            stringBuffer.append("</contentIDList>");
        }
        stringBuffer.append("</leaveShareReq>");
        stringBuffer.append("</leaveShare>");
        return stringBuffer.toString();
    }
    
    /**
     * The account must be non-null, non-empty and at most 128 characters, or IllegalInputParam is
     * thrown. The ID lists are neither required nor limited in size.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(account) || account.length() > MAX_LENGTH_ACCOUNT)
        {
            throw new McsException(McsError.IllegalInputParam, "LeaveShareReq pack() account is null or error.", 0);
        }
    }

    @Override
    public String toString()
    {
        return "LeaveShareReq [account=" + account + ", catalogIDList=" + Arrays.toString(catalogIDList) + ", contentIDList=" + Arrays.toString(contentIDList) + "]";
    }
    
    

}
