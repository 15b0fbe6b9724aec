/*
 * Builds the XML request that asks for details of several catalogs and files of one account at
 * once. pack calls checkInput first, then writes account and the two ID lists inside a
 * multiGetCatalogFileInfosReq element, wrapping each ID in a String tag.
 */
package com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

public class MultiGetCatalogInfosReq extends McsInput
{
    public String account;
    
    public String[] ctlgIDList;
    
    public String[] fileIDList;

    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("<multiGetCatalogFileInfos>");
        buffer.append("<multiGetCatalogFileInfosReq>");
        buffer.append("<account>");
        buffer.append(this.account);
        buffer.append("</account>");
        // Unlike fileIDList, a null or empty ctlgIDList is left out of the body entirely rather
        // than sent with length 0.
        if(!CommonUtil.isStrArrayNullOrEmpty(this.ctlgIDList)){
            buffer.append("<ctlgIDList length=\"");
            buffer.append(this.ctlgIDList.length);
            buffer.append("\">");
            for(String eachCtlgID : this.ctlgIDList){
                buffer.append("<String>");
                buffer.append(eachCtlgID);
                buffer.append("</String>");
            }
            buffer.append("</ctlgIDList>");
        }
        // fileIDList is always present: for {"f1"} this writes <fileIDList
        // length="1"><String>f1</String></fileIDList>, and for a null or empty list the
        // self-closing <fileIDList length="0"/>.
        if(!CommonUtil.isStrArrayNullOrEmpty(fileIDList)){
            buffer.append("<fileIDList length=\"");
            buffer.append(this.fileIDList.length);
            buffer.append("\">");
            for(String eachFileID : fileIDList){
                buffer.append("<String>");
                buffer.append(eachFileID);
                buffer.append("</String>");
            }
            buffer.append("</fileIDList>");
        } else {
            buffer.append("<fileIDList length=\"0\"/>");
        }
        buffer.append("</multiGetCatalogFileInfosReq>");
        buffer.append("</multiGetCatalogFileInfos>");
        return buffer.toString();
    }
    
    /**
     * The account must be non-empty and at most 128 characters, at least one list must hold IDs,
     * and each list is capped at 50 entries, a tighter limit than the 200 used by the move and
     * virtual-directory requests. Each failure throws IllegalInputParam with code 0, and the first
     * one found wins.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(this.account)
                || this.account.length() > 128)
        {
            throw new McsException(McsError.IllegalInputParam,
                    "msisdn is null or empty or too long.", 0);
        }
        if (CommonUtil.isStrArrayNullOrEmpty(this.ctlgIDList)
                && CommonUtil.isStrArrayNullOrEmpty(this.fileIDList))
        {
            throw new McsException(McsError.IllegalInputParam,
                    "ctlgIDList and fileIDList are both empty.", 0);
        }
        if (this.ctlgIDList != null && this.ctlgIDList.length > 50)
        {
            throw new McsException(McsError.IllegalInputParam,
                    "ctlgIDList is out of limit.", 0);
        }
        if (this.fileIDList != null && this.fileIDList.length > 50)
        {
            throw new McsException(McsError.IllegalInputParam,
                    "FileIDList is out of limit.", 0);
        }
    }

}
