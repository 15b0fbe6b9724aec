/*
 * Builds the XML request body that changes an existing shared link. pack first validates the
 * fields through checkInput, then writes them in a fixed element order under
 * modOutLink/modOutLinkReq. toString gives a readable dump for logging.
 */
package com.huawei.mcs.cloud.share.data.modOutLink;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.StringUtil;

public class ModOutLinkInput
{
    //分享用户名
    public String account;
    
    //链接id
    public String linkID;
    
    //分享链接口令操作
    public int passwdOpr;
    
    //分享链接描述
    public String desc;
    
    //分享链接名称
    public String linkName;
    /**
     * 组装修改分享链接文件的报文
     */
    public String pack() throws McsException
    {
        // Validation runs before any XML is built, so a missing account, linkID or desc raises
        // McsException with IllegalInputParam and no body is returned.
        checkInput();
        
        StringBuffer body = new StringBuffer();
        
        body.append("<?xml version='1.0' encoding='utf-8'?>");
        body.append("<modOutLink>");
        body.append("<modOutLinkReq>");
        body.append("<account>").append(this.account).append("</account>");
        body.append("<linkID>").append(this.linkID).append("</linkID>");
        // passwdOpr is a primitive, so a value the caller never set is written as 0.
        body.append("<passwdOpr>").append(this.passwdOpr).append("</passwdOpr>");
        body.append("<desc>").append(this.desc).append("</desc>");
        // linkName is not checked; a null value is appended by StringBuffer as the text "null".
        body.append("<linkName>").append(this.linkName).append("</linkName>");
        body.append("</modOutLinkReq>");
        body.append("</modOutLink>");
        
        return body.toString();
    }
    
    /**
     * Only these three fields are required, and each must be non-null and non-empty; the check
     * stops at the first failure.
     */
    private void checkInput() throws McsException
    {
        //分享用户名、链接id、修改分享链接描述不能为空
        if (StringUtil.isNullOrEmpty(this.account))
        {
            throw new McsException(McsError.IllegalInputParam, "ModOutLinkInput pack() account is null or empty.", 0);
        }
        
        if(StringUtil.isNullOrEmpty(linkID)) {
            throw new McsException(McsError.IllegalInputParam,
                    "ModOutLinkInput pack() linkID is null or empty.", 0);
        }
        if(StringUtil.isNullOrEmpty(desc)) {
            throw new McsException(McsError.IllegalInputParam,
                    "ModOutLinkInput pack() desc is null or empty.", 0);
        }
    }

    @Override
    public String toString()
    {
        return "ModOutLinkInput [account=" + this.account + ", linkID=" + this.linkID + ", passwdOpr=" + this.passwdOpr + ", desc="
                + this.desc + ", linkName=" + this.linkName + "]";
    }
}
