/*
 * Builds the XML body of a copyContentCatalog request, which places a set of content IDs and
 * folder IDs under one target folder. pack first validates through checkInput, which throws
 * McsException with IllegalInputParam at the first bad field, and only then assembles the document
 * in covertToString. stringArray2String renders each ID array as a list node that carries a length
 * attribute.
 */
package com.huawei.mcs.cloud.file.data.copycontentcatalog;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

/** 
 *    复制content输入包
 *
 */
public class CopyContentCatalogInput extends McsInput {
    private static final String CATALOG_LIST_NODE = "catalogInfoList";

    private static final String CONTENT_LIST_NODE = "contentInfoList";

    public String msisdn;// 用户账号
    public String[] contentInfoList; // 内容ID列表数据，最大长度200
    public String[] catalogInfoList;// 文件夹ID列表数据，最大长度200
    public String newCatalogID;// 新的文件夹ID

    @Override
    public String toString() {
        return "CopyContentCatalogInput [msisdn=" + msisdn + ", contentInfoList=" + Arrays.toString(contentInfoList)
                + ", catalogInfoList=" + Arrays.toString(catalogInfoList) + ", newCatalogID=" + newCatalogID + "]";
    }

    @Override
    public String pack() throws McsException {
        // Validation has to run first: covertToString appends fields as they are, so a null msisdn
        // or newCatalogID would be written as the text "null".
        checkInput();
        return covertToString();
    }

    private String covertToString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<copyContentCatalog>");
        sb.append("<msisdn>").append(msisdn).append("</msisdn>");
        // Content IDs are written before folder IDs, and both come between msisdn and
        // newCatalogID.
        sb.append(stringArray2String(contentInfoList, CONTENT_LIST_NODE));
        sb.append(stringArray2String(catalogInfoList, CATALOG_LIST_NODE));
        sb.append("<newCatalogID>").append(newCatalogID).append("</newCatalogID>");
        sb.append("</copyContentCatalog>");
        return sb.toString();
    }

    private void checkInput() throws McsException {
        // The account must be 1 to 128 characters.
        if (StringUtil.isNullOrEmpty(msisdn) || msisdn.length() > 128) {
            throw new McsException(McsError.IllegalInputParam, "account is error", 0);
        }
        // At least one of the two lists must hold IDs. Either one may be null or empty on its own,
        // and stringArray2String then writes an empty list node for it.
        if (CommonUtil.isStrArrayNullOrEmpty(contentInfoList) && CommonUtil.isStrArrayNullOrEmpty(catalogInfoList)) {
            throw new McsException(McsError.IllegalInputParam, "contentInfoList and catalogInfoList is null or empty error", 0);
        }
        // Each list is capped at 200 entries, so 201 content IDs are rejected even when the folder
        // list is empty.
        if (null != contentInfoList && contentInfoList.length > 200) {
            throw new McsException(McsError.IllegalInputParam, "contentInfoList is error", 0);
        }
        if (null != catalogInfoList && catalogInfoList.length > 200) {
            throw new McsException(McsError.IllegalInputParam, "catalogInfoList is error", 0);
        }
        if (StringUtil.isNullOrEmpty(newCatalogID)) {
            throw new McsException(McsError.IllegalInputParam, "newCatalogID is error", 0);
        }
    }

    /**
     * 将ID数组拼装为列表节点，空数组时输出一个空ID
     */
    private String stringArray2String(String[] array, String listName) {
        StringBuilder xml = new StringBuilder(1024);
        // For null or empty input the node still gets length 0 and a single empty ID element, for
        // example <contentInfoList length="0"><ID></ID></contentInfoList>.
        if (CommonUtil.isStrArrayNullOrEmpty(array)) {
            xml.append("<" + listName + " length=\"0\">");
            xml.append("<ID>");
            xml.append("</ID>");
        } else {
            // The length attribute matches the number of ID elements that follow. For example, two
            // IDs give length="2" and two ID elements.
            xml.append("<" + listName + " length=\"" + array.length + "\">");
            for (int i = 0; i < array.length; i++) {
                xml.append("<ID>");
                // IDs are appended as they are, with no escaping or CDATA wrapping.
                xml.append(array[i]);
                xml.append("</ID>");
            }
        }
        xml.append("</" + listName + ">");
        return xml.toString();
    }

}
