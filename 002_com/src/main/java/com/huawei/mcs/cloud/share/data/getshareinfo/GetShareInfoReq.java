/*
 * Builds the XML body of a request for share information about a set of resources of one account.
 * pack validates through checkInput, then writes the account and a shareRscIDList element whose
 * length attribute is the array size. The XML for each entry comes from DirFileID.pack.
 */
package com.huawei.mcs.cloud.share.data.getshareinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.share.data.DirFileID;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class GetShareInfoReq extends McsInput
{
    
    private static final int MAX_LENGTH_ACCOUNT = 128;
    
    public String account;
    
    public DirFileID[] shareRscIDList;
    
    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sBuffer.append("<getShareInfo>");
        sBuffer.append("<getShareInfoReq>");
        sBuffer.append("<account>");
        sBuffer.append(account);
        sBuffer.append("</account>");
        sBuffer.append("<shareRscIDList length=\"");
        sBuffer.append(shareRscIDList.length);
        sBuffer.append("\">");
        // Entries are appended in array order, and each DirFileID produces its own fragment inside
        // the list element.
        for (DirFileID rscIDList : shareRscIDList)
        {
            sBuffer.append(rscIDList.pack());
        }
        sBuffer.append("</shareRscIDList>");
        sBuffer.append("</getShareInfoReq>");
        sBuffer.append("</getShareInfo>");
        return sBuffer.toString();
    }
    
    /**
     * Throws IllegalInputParam for a null, empty or over-128-character account and for a null or
     * empty shareRscIDList. No upper bound is placed on the number of resources.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(account) || account.length() > MAX_LENGTH_ACCOUNT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetShareInfoReq pack() account is null or error.", 0);
        }
        if(CommonUtil.isObjArrayNullOrEmpty(shareRscIDList))
        {
            throw new McsException(McsError.IllegalInputParam, "GetShareInfoReq pack() shareRscIDList is null.", 0);
        }
    }
    
    @Override
    public String toString()
    {
        return "GetShareInfoReq [account=" + account + ", shareRscIDList=" + Arrays.toString(shareRscIDList) + "]";
    }
}
