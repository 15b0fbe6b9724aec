/*
 * Writes paging and sort settings as a pageToken XML fragment with no XML declaration, so it can
 * sit inside a larger request body. pack calls checkInput and then writes the four int fields as
 * child elements in a fixed order: order, orderField, startRange, endRange.
 */
package com.huawei.mcs.cloud.file.data;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;

public class PageToken extends McsInput {
    public int order;
    public int orderField;
    public int startRange;
    public int endRange;

    @Override
    public String pack() throws McsException {
        checkInput();
        // The fields are ints, so their decimal text goes into the XML without any escaping.
        StringBuffer body = new StringBuffer();
        body.append("<pageToken>");
        body.append("<order>").append(order).append("</order>");
        body.append("<orderField>").append(orderField).append("</orderField>");
        body.append("<startRange>").append(startRange).append("</startRange>");
        body.append("<endRange>").append(endRange).append("</endRange>");
        body.append("</pageToken>");
        return body.toString();
    }

    private void checkInput() throws McsException {

    }

    @Override
    public String toString() {
        return "PageToken [order=" + order + ", orderField=" + orderField + ", startRange=" + startRange + ", endRange="
                + endRange + "]";
    }

}
