/*
 * Builds an uploadContentInfo XML fragment that describes a file to upload. pack calls checkInput
 * first, so a field that breaks a length or format rule throws McsException with IllegalInputParam
 * before any text is built. A null string field becomes an empty element, while the resCID and
 * exif elements are left out entirely when they are empty or null. Only contentName and
 * contentDesc are wrapped through CommonUtil.addCDATA; the other strings are appended exactly as
 * given.
 */
package com.huawei.mcs.cloud.trans.data;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.Exif;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

/**
 * 上传文件信息
 */
public class UploadContentInfo extends McsInput {
    
    public String contentName;
    
    public long contentSize;
    
    public String contentDesc;
    
    public String contentTAGList;
    
    public int comlexFlag;
    
    public String comlexCID;
    
    public String[] resCID;
    
    public String digest;
    
    public String updateContentID;
    
    public long fileEtag;
    
    public long fileVersion;
    
    public Exif exif;
    
    /**
     * pack
     * 
     * @return String
     * @throws McsException exception
     * @see com.huawei.mcs.base.request.McsInput#pack()
     */
    @Override
    public String pack() throws McsException {
        StringBuffer sb;
        // 检查入参
        checkInput();
        // 入参转换成字符串
        sb = new StringBuffer();
        // No XML declaration is written here, because the result is a fragment for a larger
        // request body.
        sb.append("<uploadContentInfo>");
        // contentName
        sb.append("<contentName>")
                .append(contentName == null ? "" : CommonUtil.addCDATA(contentName))
                .append("</contentName>");
        // contentSize
        sb.append("<contentSize>").append(contentSize).append("</contentSize>");
        // contentDesc
        sb.append("<contentDesc>")
                .append(contentDesc == null ? "" : CommonUtil.addCDATA(contentDesc))
                .append("</contentDesc>");
        // contentTAGList
        sb.append("<contentTAGList >")
                .append(contentTAGList == null ? "" : contentTAGList)
                .append("</contentTAGList >");
        // comlexFlag
        sb.append("<comlexFlag>").append(comlexFlag).append("</comlexFlag>");
        // comlexCID
        sb.append("<comlexCID>").append(comlexCID == null ? "" : comlexCID).append("</comlexCID>");
        // resCID
        if (!CommonUtil.isStrArrayNullOrEmpty(resCID)) {
            // The length attribute carries the item count, so two IDs a and b give <resCID
            // length="2"><item>a</item><item>b</item></resCID>.
            sb.append("<resCID length=\"").append(resCID.length).append("\">");
            for (String strCID : resCID) {
                sb.append("<item>").append(strCID).append("</item>");
            }
            sb.append("</resCID>");
        }
        // digest
        sb.append("<digest>").append(digest == null ? "" : digest).append("</digest>");
        // updateContentID
        sb.append("<updateContentID>")
                .append(updateContentID == null ? "" : updateContentID)
                .append("</updateContentID>");
        // fileEtag
        sb.append("<fileEtag>").append(fileEtag).append("</fileEtag>");
        // fileVersion
        sb.append("<fileVersion>").append(fileVersion).append("</fileVersion>");
        // exif 可选
        if (exif != null) {
            // The exif fragment goes in just before the closing tag, after fileVersion.
            sb.append(exif.pack());
        }
        sb.append("</uploadContentInfo>");
        return sb.toString();
    }
    
    /**
     * checkInput
     * 
     * @throws McsException exception
     */
    private void checkInput() throws McsException {
        if (contentName != null) {
            // A name longer than 255 characters is rejected only when
            // CommonUtil.containSpecialStrs also finds special content in it; a long name without
            // such content passes, and so does a short name with it.
            if (contentName.length() > 255) {
                if (CommonUtil.containSpecialStrs(contentName)) {
                    throw new McsException(McsError.IllegalInputParam, "contentName is error", 0);
                }
            }
        }
        // contentDesc最长255个字符
        if (contentDesc != null) {
            if (contentDesc.length() > 255) {
                // A description longer than 255 characters fails, whatever it contains.
                throw new McsException(McsError.IllegalInputParam, "contentSize is error", 0);
            }
        }
        // 标签个数不超过6，每个标签的长度须为40个字符，可选填。标签之间使用英文","分割
        if (!StringUtil.isNullOrEmpty(contentTAGList)) {
            // String.split drops trailing empty pieces, so "x," yields one tag, while "x,,y"
            // yields an empty middle tag that fails the 40-character test.
            String[] contentTAGs = contentTAGList.split(",");
            // Seven or more comma-separated tags are rejected before any tag length is checked.
            if (contentTAGs.length > 6) {
                throw new McsException(McsError.IllegalInputParam, "contentTAGList is error", 0);
            }
            for (String tag : contentTAGs) {
                // Each tag must be exactly 40 characters, so "a,b" fails on its first tag, which
                // is one character long.
                if (tag.length() != 40) {
                    throw new McsException(McsError.IllegalInputParam, "contentTAGList is error", 0);
                }
            }
        }
        // 最长32个字符，可选填
        if (comlexCID != null) {
            // The 32-character limit is the same one applied to each resCID entry, the digest and
            // updateContentID below.
            if (comlexCID.length() > 32) {
                throw new McsException(McsError.IllegalInputParam, "comlexCID is error", 0);
            }
        }
        // 最长32个字符，可选填
        if (!CommonUtil.isStrArrayNullOrEmpty(resCID)) {
            for (String resID : resCID) {
                if (resID.length() > 32) {
                    throw new McsException(McsError.IllegalInputParam, "resCID is error", 0);
                }
            }
        }
        // 最长32个字符
        if (digest != null) {
            if (digest.length() > 32) {
                throw new McsException(McsError.IllegalInputParam, "digest is error", 0);
            }
        }
        // 最长32个字符，可选填
        if (updateContentID != null) {
            if (updateContentID.length() > 32) {
                throw new McsException(McsError.IllegalInputParam, "updateContentID is error", 0);
            }
        }
    }
    
    /**
     * toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        // exif is left out of this text form.
        return "UploadContentInfo [contentName=" + contentName + ", contentSize=" + contentSize
                + ", contentDesc=" + contentDesc + ", contentTAGList=" + contentTAGList
                + ", comlexFlag=" + comlexFlag + ", comlexCID=" + comlexCID + ", resCID="
                + Arrays.toString(resCID) + ", digest=" + digest + ", updateContentID="
                + updateContentID + ", fileEtag=" + fileEtag + ", fileVersion=" + fileVersion + "]";
    }
}
