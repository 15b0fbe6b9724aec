/*
 * Validates link-creation parameters and serializes them into a complete createFileLink XML
 * request body with an XML declaration. Only account, contentID and expandParams are checked.
 * linkType, expiration, maxDownloadTimes and interval are written as they stand, using their field
 * defaults when the caller leaves them unset.
 */
package com.huawei.mcs.cloud.share.data.createfilelink;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

/**
 * OutLink createFileLink req
 * 
 */
public class CreateFileLinkReq extends McsInput
{
    private static final int ACCOUNT_MAXLENGHT = 128;

    private static final int CONTENTID_MAXLENGHT = 64;

    private static final int EXPANDPARAMS_MAXLENGHT = 1024;

    public String account;

    public String contentID;

    public int linkType;

    /**
     * 7*24*60*60 gives 604800, the number of seconds in seven days.
     */
    public int expiration = 7 * 24 * 60 * 60;

    public int maxDownloadTimes = 20;

    /**
     * Written as -1 unless the caller sets another value.
     */
    public int interval = -1;

    public String expandParams;

    @Override
    public String pack() throws McsException
    {
        checkInput();
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        sb.append("<createFileLink>");
        sb.append("<createFileLinkReq>");
        sb.append("<account>").append(this.account).append("</account>");
        sb.append("<contentID>").append(this.contentID).append("</contentID>");
        sb.append("<linkType>").append(this.linkType).append("</linkType>");
        sb.append("<expiration>").append(this.expiration).append("</expiration>");
        sb.append("<maxDownloadTimes>").append(this.maxDownloadTimes).append("</maxDownloadTimes>");
        sb.append("<interval>").append(this.interval).append("</interval>");

        // Replaces a null or empty value in the field itself, so after pack the object holds an
        // empty string and toString shows that instead of null. The element is always written,
        // even when empty.
        if (StringUtil.isNullOrEmpty(this.expandParams))
        {
            this.expandParams = "";
        }
        sb.append("<expandParams>").append(this.expandParams).append("</expandParams>");

        sb.append("</createFileLinkReq>");
        sb.append("</createFileLink>");

        return sb.toString();
    }

    @Override
    public String toString()
    {
        return "CreateFileLinkReq [account=" + account + ", contentID=" + contentID + ", linkType=" + linkType
                + ", expiration=" + expiration + ", maxDownloadTimes=" + maxDownloadTimes + ", interval=" + interval
                + ", expandParams=" + expandParams + "]";
    }

    /**
     * checkInput
     * 
     * @throws McsException
     *             McsException
     */
    private void checkInput() throws McsException
    {
        // Account must be 1 to 128 characters.
        if (StringUtil.isNullOrEmpty(account) || account.length() > ACCOUNT_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() account is null or error.", 0);
        }

        // contentID allows 1 to 64 characters.
        if (StringUtil.isNullOrEmpty(contentID) || contentID.length() > CONTENTID_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() contentID is null or error.", 0);
        }

        // expandParams is optional; only a non-empty value over 1024 characters fails.
        if (!StringUtil.isNullOrEmpty(expandParams) && expandParams.length() > EXPANDPARAMS_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "GetOutLink pack() expandParams is error.", 0);
        }
    }
}
