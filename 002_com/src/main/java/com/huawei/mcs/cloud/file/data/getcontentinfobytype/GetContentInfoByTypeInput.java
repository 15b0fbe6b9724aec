/*
 * Builds the XML body for a request that lists content of one type. pack() first runs
 * checkInput(), which throws McsException with IllegalInputParam on the first bad field. Only
 * after that does it join the public fields into a getContentInfosByType element. Callers set the
 * fields directly and then call pack(). pack() never writes to the fields, so a caller can fix one
 * field and call it again.
 */
package com.huawei.mcs.cloud.file.data.getcontentinfobytype;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

/**
 * 获取指定类型Content列表
 * 
 * @hide
 */
public class GetContentInfoByTypeInput extends McsInput {
    /** 要获取文件列表的云空间账号（手机号码或者邮箱名 */
    public String msisdn;
    /**是否需要返回总数。0:不返回1:返回 */
    public int isSumnum;
    /** 要获取的目录中所属的内容类型。
    0：TV Shows
    1：Movies
    2：Ebooks
	3: Music
    8: Photos
    6：Videos
	7: Documents */
    public int contentType;
    /** 排序方式。
    1:加入时间 ;2:名称;
    3:文件大小;4:格式。
	5: 照片拍摄时间 */
    public int contentSortType;
    /** 排序方向(0:降序 1:升序) */
    public int sortDirection;
    /** 查询内容起始位置 */
    public int startNumber;
    /** 查询内容结束位置 */
    public int endNumber;
    /** 请求的渠道参数 */
    public String channelList;
    /** 扩展字段 */
    public String tag;
    public String appfilter;

    public String getAppfilter() {
        return appfilter;
    }

    @Override
    public String toString() {
        return "GetContentInfoByTypeInput [msisdn=" + msisdn + ", isSumnum="
                + isSumnum + ", contentType=" + contentType
                + ", contentSortType=" + contentSortType + ", sortDirection="
                + sortDirection + ", startNumber=" + startNumber
                + ", endNumber=" + endNumber + ", channelList=" + channelList
                + ", tag=" + tag + ", appfilter=" + appfilter + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();
        StringBuffer buffer = new StringBuffer();

        buffer.append("<getContentInfosByType>");
        // msisdn needs no null guard here because checkInput has already rejected null or empty.
        // Int fields are written as decimal text.
        buffer.append("<MSISDN>").append(msisdn).append("</MSISDN>");
        buffer.append("<isSumnum>").append(isSumnum).append("</isSumnum>");
        buffer.append("<contentType>").append(contentType).append(
                "</contentType>");
        buffer.append("<contentSortType>").append(contentSortType).append(
                "</contentSortType>");
        buffer.append("<sortDirection>").append(sortDirection).append(
                "</sortDirection>");
        buffer.append("<startNumber>").append(startNumber).append(
                "</startNumber>");
        buffer.append("<endNumber>").append(endNumber).append("</endNumber>");
        // An optional string that is null is sent as an empty element, e.g. a null tag yields
        // "<tag></tag>", so every element is present. Unlike GetDiskInput, the fields themselves
        // stay null.
        buffer.append("<channelList>").append(
                channelList == null ? "" : channelList).append("</channelList>");
        buffer.append("<tag>").append(tag == null ? "" : tag).append("</tag>");
        buffer.append("<appfilter>").append(
                appfilter == null ? "" : appfilter).append("</appfilter>");
        buffer.append("</getContentInfosByType>");

        return buffer.toString();
    }

    /**
     * Length limits are: msisdn 1 to 128 characters, channelList up to 1024, tag up to 40 and
     * appfilter up to 1024. The three optional strings may be null, but msisdn may not.
     */
    private void checkInput() throws McsException {
        if (StringUtil.isNullOrEmpty(msisdn) || msisdn.length() > 128) {
            throw new McsException(McsError.IllegalInputParam,
                    "account is error", 0);
        }

        if (channelList != null && channelList.length() > 1024) {
            throw new McsException(McsError.IllegalInputParam,
                    "channelList is error", 0);
        }

        if (tag != null && tag.length() > 40) {
            throw new McsException(McsError.IllegalInputParam, "tag is error", 0);
        }

        if (appfilter != null && appfilter.length() > 1024) {
            throw new McsException(McsError.IllegalInputParam,
                    "appfilter is error", 0);
        }

        // startNumber must be positive or exactly -1. For example, 0 and -5 throw, while 1 and -1
        // pass.
        if (startNumber <= 0 && startNumber != -1) {
            throw new McsException(McsError.IllegalInputParam,
                    "startNumber is error", 0);
        }

        // When startNumber is -1 this check is skipped, so endNumber can be anything. Otherwise
        // endNumber must be strictly greater: start 1 with end 1 throws, while 1 to 2 passes.
        if (startNumber != -1 && endNumber <= startNumber) {
            throw new McsException(McsError.IllegalInputParam,
                    "endNumber is error, endNumber <= startNumber", 0);
        }
    }

}
