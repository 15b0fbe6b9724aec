/*
 * Builds the XML body for a directory listing request. pack() calls checkInput(), which throws
 * McsException on a bad account or range, then writes every field in a fixed order into a getDisk
 * element. Unlike GetContentInfoByTypeInput, it checks only msisdn and the start/end range, and it
 * lets endNumber equal startNumber.
 */
package com.huawei.mcs.cloud.file.data.getdisk;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

/**
 * <文件列表查询>
 */
public class GetDiskInput extends McsInput {

    /** 要获取文件列表的云空间账号（手机号码或者邮箱名 */
    public String msisdn;
    /** 要查询的目录 */
    public String catalogID;
    /** 要查询的条目所属的共享目录ID，如果要查询组内共享目录内下条目，需要在该字段中填写组内共享目录的ID */
    public String entryShareCatalogID;
    /** 过滤类型。0：不过滤；1：表显示所有文件和目录；2：仅显示文件；3：仅显示目录 */
    public int filterTyp;
    /** 要获取的目录中所属的内容类型,0：TV Shows。1：Movies。2：Ebooks。6：Videos */
    public int contentType;
    /** 要获取的目录中的子目录排序方式,1:加入时间。2:名称。3:文件大小。4:格式 */
    public int catalogSortType;
    /** 要获取的目录中的内容排序方式,1:加入时间。2:名称。3:文件大小。4:格式 */
    public int contentSortType;
    /** 排序方向。0: 降序，1: 升序 */
    public int sortDirection;
    /** 查询内容起始位置 */
    public int startNumber;
    /** 查询内容结束位置 */
    public int endNumber;
    /** 请求的渠道参数 */
    public String channelList;
    /**
     * catalogType：获取指定种类的目录 <br>
     * 0：数值无意义<br>
     * 1：表示个人云盘 <br>
     * 2：表示共享相册 <br>
     * 3：表示群共享 <br>
     * 4：表示备份目录 <br>
     * 5：表示动态空间目录
     */
    public int catalogType;
    /** catalogID的路径 */
    public String path;

    @Override
    public String pack() throws McsException {
        // Checks run first; the null defaults below then write back into the fields, so after
        // pack() catalogID, entryShareCatalogID, channelList and path hold "" instead of null.
        checkInput();

        StringBuffer buffer = new StringBuffer();

        buffer.append("<getDisk>");
        // msisdn gets no empty-string default because checkInput has already rejected null or
        // empty.
        buffer.append("<MSISDN>").append(msisdn).append("</MSISDN>");
        if (null == catalogID) {
            catalogID = "";
        }
        buffer.append("<catalogID>").append(catalogID).append("</catalogID>");
        if (null == entryShareCatalogID) {
            entryShareCatalogID = "";
        }
        buffer.append("<entryShareCatalogID>").append(entryShareCatalogID)
                .append("</entryShareCatalogID>");
        // The filterTyp field is sent under the element name filterType.
        buffer.append("<filterType>").append(filterTyp).append("</filterType>");
        buffer.append("<catalogSortType>").append(catalogSortType).append(
                "</catalogSortType>");
        buffer.append("<contentType>").append(contentType).append(
                "</contentType>");
        buffer.append("<contentSortType>").append(contentSortType).append(
                "</contentSortType>");
        buffer.append("<sortDirection>").append(sortDirection).append(
                "</sortDirection>");
        buffer.append("<startNumber>").append(startNumber).append(
                "</startNumber>");
        buffer.append("<endNumber>").append(endNumber).append("</endNumber>");
        if (null == channelList) {
            channelList = "";
        }
        buffer.append("<channelList>").append(channelList).append(
                "</channelList>");
        buffer.append("<catalogType>").append(catalogType).append(
                "</catalogType>");
        // path also defaults to "", so an unset path is sent as an empty element.
        if (null == path) {
            path = "";
        }
        buffer.append("<path>").append(path).append("</path>");
        buffer.append("</getDisk>");

        return buffer.toString();
    }

    /**
     * msisdn must be 1 to 128 characters. The other strings are not checked here; pack() handles
     * their nulls instead.
     */
    private void checkInput() throws McsException {
        if (StringUtil.isNullOrEmpty(msisdn)
                || msisdn.length() > ACCOUNT_MAXLENGHT) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetDisk pack() account is null or error.", 0);
        }
        // startNumber must be -1 or positive. Zero and anything below -1 throw, e.g. -2 fails
        // while -1 passes.
        if (startNumber == 0 || startNumber < -1) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetDisk pack() startNumber is error.", 0);
        }
        // When startNumber is not -1, endNumber may equal it: start 5 with end 5 passes, while end
        // 4 throws. When startNumber is -1, endNumber is not checked at all.
        if (startNumber != -1 && endNumber < startNumber) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetDisk pack() endNumber or startNumber is error.", 0);
        }
    }

    /**
     * Upper limit on msisdn length, the same 128 that GetContentInfoByTypeInput and
     * GetDiskInfoInput write inline.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;
}
