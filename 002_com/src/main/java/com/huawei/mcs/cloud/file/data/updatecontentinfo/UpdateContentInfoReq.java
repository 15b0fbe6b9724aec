/*
 * Builds the XML request body for updating a stored item's name, description, tag list and path.
 * Callers fill the public fields and call pack(), which runs checkInput before convertStr. A field
 * that fails a presence or length check therefore throws McsException before any text is built.
 * Text values go through escapeXml, except the name, which goes through CommonUtil.addCDATA.
 */
package com.huawei.mcs.cloud.file.data.updatecontentinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class UpdateContentInfoReq extends McsInput {

    private static final String TAG = "UpdateContentInfoReq";

    /**
     * 用户手机号
     */
    public String msisdn;

    /**
     * 文件唯一标识
     */
    public String contentID;

    /**
     * 文件名称
     */
    public String contentName;

    /**
     * 描述
     */
    public String desc;

    /**
     * 标签分组信息
     */
    public String[] tagList;

    /**
     * path字段
     */
    public String path;

    @Override
    public String toString() {
        return "UpdateContentInfoInput [MSISDN=" + msisdn + ", contentID=" + contentID + ", contentName=" + contentName
                + ", Desc=" + desc + ", tagList=" + Arrays.toString(tagList) + ", path=" + path + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();
        return convertStr();
    }

    /**
     * msisdn must hold 1 to 128 characters, contentID 1 to 32 and contentName 1 to 255; desc may
     * be null but otherwise holds at most 255, and tagList and path are not checked here.
     */
    private void checkInput() throws McsException {
        if (StringUtil.isNullOrEmpty(msisdn) || (msisdn.length() > 128)) {
            throw new McsException(McsError.IllegalInputParam, "msisdn is error", 0);
        }
        if (StringUtil.isNullOrEmpty(contentID) || (contentID.length() > 32)) {
            throw new McsException(McsError.IllegalInputParam, "contentID is error", 0);
        }
        if (StringUtil.isNullOrEmpty(contentName) || (contentName.length() > 255)) {
            throw new McsException(McsError.IllegalInputParam, "contentName is error", 0);
        }
        if (desc != null) {
            if (desc.length() > 255) {
                throw new McsException(McsError.IllegalInputParam, "desc is error", 0);
            }
        }
    }

    private String convertStr() {
        StringBuffer sb = new StringBuffer();
        sb.append("<updateContentInfo>");
        sb.append("<MSISDN>").append(escapeXml(msisdn)).append("</MSISDN>");
        sb.append("<contentID>").append(escapeXml(contentID)).append("</contentID>");
        // The name is wrapped by CommonUtil.addCDATA instead of being escaped with escapeXml like
        // the other fields.
        sb.append("<contentName>").append(CommonUtil.addCDATA(contentName)).append("</contentName>");
        // A null desc still produces an empty Desc element, so the element is always present.
        sb.append("<Desc>").append(desc == null ? "" : escapeXml(desc)).append("</Desc>");
        // 标签分组信息
        if (!CommonUtil.isStrArrayNullOrEmpty(tagList)) {
            // Tags carry their count as a length attribute, e.g. {"a","b"} becomes <tagList
            // length="2"><tag>a</tag><tag>b</tag></tagList>; a null or empty array gives
            // <tagList/>.
            sb.append("<tagList length=").append("\"" + tagList.length + "\"").append(">");
            for (String str : tagList) {
                sb.append("<tag>");
                sb.append(escapeXml(str));
                sb.append("</tag>");
            }
            sb.append("</tagList>");
        } else {
            sb.append("<tagList/>");
        }
        // A null or empty path gives an empty path element.
        sb.append("<path>").append(StringUtil.isNullOrEmpty(path) ? "" : escapeXml(path)).append("</path>");
        sb.append("</updateContentInfo>");
        Logger.d(TAG, "input.pack, packedData = " + sb.toString());

        return sb.toString();
    }

    /**
     * Replaces the five XML special characters with entities, e.g. a<b&c becomes a&lt;b&amp;c;
     * other characters pass through unchanged, and a null value is written as the text null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }

}
