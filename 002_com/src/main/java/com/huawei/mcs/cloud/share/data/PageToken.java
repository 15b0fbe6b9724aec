/*
 * Carries four integer paging and ordering values and serializes them into a pageToken XML
 * fragment. Because int fields default to 0 and nothing is validated, an unset token packs as four
 * zero elements instead of failing.
 */
package com.huawei.mcs.cloud.share.data;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;

/**
 * PageToken
 * 
 * 
 */
public class PageToken extends McsInput
{
    public int order;

    public int orderField;

    public int startRange;

    public int endRange;

    @Override
    public String pack() throws McsException
    {
        checkInput();
        StringBuffer sb = new StringBuffer();
        // The fragment has no XML declaration, so it can be nested inside a larger request body.
        sb.append("<pageToken>");
        sb.append("<order>").append(order).append("</order>");
        sb.append("<orderField>").append(orderField).append("</orderField>");
        sb.append("<startRange>").append(startRange).append("</startRange>");
        sb.append("<endRange>").append(endRange).append("</endRange>");
        sb.append("</pageToken>");
        return sb.toString();
    }

    private void checkInput() throws McsException
    {
        // no need check
    }

    @Override
    public String toString()
    {
        return "PageToken [order=" + order + ", orderField=" + orderField + ", startRange=" + startRange + ", endRange="
                + endRange + "]";
    }

}
