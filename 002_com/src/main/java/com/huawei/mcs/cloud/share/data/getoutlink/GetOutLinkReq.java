/*
 * Builds the XML body of a request that creates a sharing link over content IDs (coIDLst) and
 * catalog IDs (caIDLst) of one account. pack runs checkInput first, so an invalid request throws
 * before any XML is built. It then writes the scalar fields and the three lists in a fixed element
 * order. A null list is written as an empty element with length '0' rather than left out. pack
 * also replaces a null desc or dedicatedName with an empty string, so those fields stay non-null
 * after a successful call.
 */
package com.huawei.mcs.cloud.share.data.getoutlink;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class GetOutLinkReq extends McsInput
{
    /**
     * Accounts longer than this many characters fail checkInput.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;
    /**
     * 每一次最大导入的文件CoIDLst 50个
     */
    private static final int LIST_MAXLENGHT = 50;

    public String account;
    
    /**
     * 0公开链接
     * 1指定发送人
     */
    public int linkType;
    
    /**
     * 0否，不加密
     * 1是，加密
     */
    public int encrypt;
    
    /**
     * 内容ID列表
     * CoIDLst和CaIDLst不能同时为空
     * CoIDLst最大容量为50
     * 
     */
    public String[] coIDLst;
    
    /**
     * 目录ID列表
     * CoIDLst和CaIDLst不能同时为空
     * CaIDLst最大容量为50
     * 
     */
    public String[] caIDLst;
    
    /**
     * 1公开给全部
     * 2部分人公开
     */
    public int pubType;
    
    /**
     * 分享链接描述
     */
    public String desc;
    
    /**
     * 部分用户帐号列表
     * 当PubType=2时，为必选
     */
    public String[] viewerLst;
    
    /**
     * 专属名称
     */
    public String dedicatedName;

    @Override
    public String toString()
    {
        return "GetOutLinkReq [account=" + account + ", linkType=" + linkType + ", encrypt=" + encrypt + ", coIDLst=" + Arrays.toString(coIDLst) + ", caIDLst="
                + Arrays.toString(caIDLst) + ", pubType=" + pubType + ", desc=" + desc + ", viewerLst=" + Arrays.toString(viewerLst) + ", dedicatedName="
                + dedicatedName + "]";
    }

    @Override
    public String pack() throws McsException
    {
        // Validation must run before building, because the list loops below dereference the arrays
        // only after a null check of their own and rely on checkInput for the size limits.
        checkInput();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        stringBuffer.append("<getOutLink>");
        stringBuffer.append("<getOutLinkReq>");
        stringBuffer.append("<account>").append(account).append("</account>");
        stringBuffer.append("<linkType>").append(linkType).append("</linkType>");
        stringBuffer.append("<encrypt>").append(encrypt).append("</encrypt>");
        // A null coIDLst becomes <coIDLst length= '0'/>, while an empty non-null array yields an
        // opening and closing element with length '0' and no items.
        if (null != coIDLst)
        {
            stringBuffer.append("<coIDLst length= '" + coIDLst.length + "'>");
            for (String coID : coIDLst)
            {
                stringBuffer.append("<item>").append(coID).append("</item>");
            }
            stringBuffer.append("</coIDLst >");
        }
        else
        {
            stringBuffer.append("<coIDLst length= '0'/>");
        }

        // caIDLst follows the same rule as coIDLst: null gives a self-closing element with length
        // '0', otherwise one item per ID.
        if (null != caIDLst)
        {
            stringBuffer.append("<caIDLst length= '" + caIDLst.length + "'>");
            for (String caID : caIDLst)
            {
                stringBuffer.append("<item>").append(caID).append("</item>");
            }
            stringBuffer.append("</caIDLst >");
        }
        else
        {
            stringBuffer.append("<caIDLst length= '0'/>");
        }
        stringBuffer.append("<pubType>").append(pubType).append("</pubType>");
        // A null desc is stored back into the field as an empty string so that addCDATA receives a
        // string. The field therefore keeps this value after pack returns.
        if (null == desc)
        {
            desc = "";
        }
        // Only desc is passed through CommonUtil.addCDATA; the other values are appended as given.
        stringBuffer.append("<desc>").append(CommonUtil.addCDATA(desc)).append("</desc>");

        if (null != viewerLst)
        {
            stringBuffer.append("<viewerLst length= '" + viewerLst.length + "'>");
            for (String viewer : viewerLst)
            {
                stringBuffer.append("<item>").append(viewer).append("</item>");
            }
            stringBuffer.append("</viewerLst >");
        }
        else
        {
            stringBuffer.append("<viewerLst length= '0'/>");
        }
        // As with desc, a null dedicatedName is written back into the field as an empty string.
        if (null == dedicatedName)
        {
            dedicatedName = "";
        }
        stringBuffer.append("<dedicatedName >").append(dedicatedName).append("</dedicatedName >");

        stringBuffer.append("</getOutLinkReq>");
        stringBuffer.append("</getOutLink>");
        return stringBuffer.toString();
    }
    
    /**
     * Each failed rule throws McsException with IllegalInputParam. The rules are checked in order,
     * so the first broken rule decides the message.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(account) || account.length() > ACCOUNT_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() account is null or error.", 0);
        }
        // At least one of the two ID lists must be non-empty. For example, coIDLst null with
        // caIDLst {"c1"} passes, but both null or both empty throws.
        if (CommonUtil.isStrArrayNullOrEmpty(caIDLst) && CommonUtil.isStrArrayNullOrEmpty(coIDLst))
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() CaIDLst、CoIDLst is null.", 0);
        }
        if (null != coIDLst && coIDLst.length > LIST_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() CoIDLst is more than 50.", 0);
        }
        if (null != caIDLst && caIDLst.length > LIST_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() CaIDLst is more than 50.", 0);
        }
        // When pubType is 2, a non-empty viewerLst is required. With any other pubType, viewerLst
        // may be null and is then packed with length '0'.
        if (2 == pubType && CommonUtil.isStrArrayNullOrEmpty(viewerLst))
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() PubType==2;ViewerLst is null.", 0);
        }
        // viewerLst is capped at 50 entries, the same limit as the two ID lists.
        if (null != viewerLst && viewerLst.length > 50)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() ViewerLst is more than 50.", 0);
        }
    }
}
