/*
 * Builds the XML body of a reply-to-share request from public fields set by the caller. pack
 * validates the account, then writes the account, the two optional ID lists and the three integer
 * flags under replyShare/replyShareReq. It overrides the McsInput packing method, and toString
 * prints the arrays element by element for logging.
 */
package com.huawei.mcs.cloud.share.data.replyshare;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class ReplyShareReq extends McsInput
{
    /**
     * Upper bound, in characters, on account; checkInput rejects anything longer.
     */
    private final static int MAX_LENGTH_ACCOUNT = 128;
    
    //分享账号
    public String account;
    
    /**
     * Folder IDs being replied to; null or empty produces an empty element rather than an error.
     */
    public String[] catalogIDList;
    
    public String[] contentIDList;
    
    // 提醒状态
    public int status;
    
    // 是否为已读状态
    public int readStatus;
    
    //回复标志
    public int replyAllFlag;

    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer body = new StringBuffer();
        
        body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        body.append("<replyShare>");
        body.append("<replyShareReq>");
        
        body.append("<account>");
        body.append(this.account);
        body.append("</account>");
        
        // A null or empty array yields a self-closing element; otherwise a length attribute
        // carries the count, e.g. {"a","b"} becomes <catalogIDList
        // length="2"><String>a</String><String>b</String></catalogIDList>.
        if (CommonUtil.isStrArrayNullOrEmpty(this.catalogIDList))
        {
            body.append(" <catalogIDList/>");
        }
        else
        {
            body.append("<catalogIDList length=\"");
            body.append(this.catalogIDList.length + "\">");
            
            for (String catalogID : this.catalogIDList)
            {
                body.append("<String>").append(catalogID).append("</String>");
            }
            body.append("</catalogIDList>");
        }
        
        // Same shape as the catalog list: self-closing when null or empty, otherwise one String
        // child per entry with the count in the length attribute.
        if (CommonUtil.isStrArrayNullOrEmpty(this.contentIDList))
        {
            body.append("<contentIDList/>");
        }
        else
        {
            body.append("<contentIDList length=\"");
            body.append(this.contentIDList.length + "\">");
            
            for (String contentID : this.contentIDList)
            {
                body.append("<String>").append(contentID).append("</String>");
            }
            body.append("</contentIDList>");
        }
        
        // readStatus is written before status, unlike the field declaration order; this sequence
        // is the element order the body carries.
        body.append("<readStatus>").append(this.readStatus).append("</readStatus>");
        body.append("<status>").append(this.status).append("</status>");
        body.append("<replyAllFlag>").append(this.replyAllFlag).append("</replyAllFlag>");
        
        body.append("</replyShareReq>");
        body.append("</replyShare>");
        
        return body.toString();
    }
    
    /**
     * Only account is checked: it must be non-empty and at most 128 characters. The ID lists and
     * flags are accepted as given, and a null entry inside an array is appended as "null".
     */
    private void checkInput() throws McsException
    {
        //分享用户名不能为空
        if (StringUtil.isNullOrEmpty(this.account) || this.account.length() > MAX_LENGTH_ACCOUNT)
        {
            throw new McsException(McsError.IllegalInputParam, "ReplyShareReq pack() account is null or error.", 0);
        }
    }
    
	@Override
	public String toString() {
		return "ReplyShareReq [account=" + account + ", catalogIDList="
				+ Arrays.toString(catalogIDList) + ", contentIDList="
				+ Arrays.toString(contentIDList) + ", status=" + status
				+ ", readStatus=" + readStatus + ", replyAllFlag="
				+ replyAllFlag + "]";
	}
}
