/*
 * Builds the XML request body for thumbnail URLs of several contents at once. pack() validates
 * through checkInput(), then writes msisdn, a counted array of content IDs, a counted array of
 * picture sizes and the scalar options into a getMutiCtnThbnlURLs element. It passes the finished
 * body to Logger.d before returning it. The constructor and pack() both default suffix to "", so
 * an unset suffix goes out as an empty element.
 */
package com.huawei.mcs.cloud.file.data.getmutithbnl;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

/**
 * <多个缩略图URL地址获取>
 */
public class GetMutiThbnlURLInput extends McsInput {

    /** 要获取云空间账号（手机号码或者邮箱名 */
    public String msisdn;
    /** 要获取缩略图的内容ID列表 */
    public String[] contentID;
    /**
    picSize1：160*160 center cut <br>
    picSize2：720*720 original scaling <br>
    picSize3：1280*1280 original scaling <br>
    当类型1和2需要一次获取缩略图时，picSize 传值{picSize1,picSize2}，
    cutType传值1，needType传值3，filterType传值1，suffix可不传
     */
    public String[] picSize;
    /** 截取模式：1:居中截取2:按比例截取。注：只有picsize为picSize1（e.g.160*160）的时候才可以传居中截取，其余按原图等比例缩放 */
    public int cutType;
    /** 图片类型。1：JPG格式图片。2：PNG格式图片。 */
    public int filterType;
    /** 上传源服务器的图片的后缀名,如:jpg表示源图片是jpg格式。 */
    public String suffix;
    /**
     * 请求缩略图的格式类型。1: 表示仅缩略图 <br>
     * 2: 表示仅文件也就是原始大图 <br>
     * 3: 表示文件+缩略图
     */
    public int needType;
    
    /**
     * Starts suffix at "" so callers can leave it unset.
     */
    public GetMutiThbnlURLInput() {
        suffix = "";
    }

    @Override
    public String toString() {
        return "GetMutiThbnlURLInput [msisdn=" + msisdn + ", contentID="
                + Arrays.toString(contentID) + ", picSize="
                + Arrays.toString(picSize) + ", cutType=" + cutType
                + ", filterType=" + filterType + ", suffix=" + suffix
                + ", needType=" + needType + "]";
    }

    @Override
    public String pack() throws McsException {
        // This check must come first because the loops below dereference contentID and picSize,
        // which checkInput requires to pass CommonUtil.isStrArrayNullOrEmpty.
        checkInput();

        StringBuffer buffer = new StringBuffer();

        buffer
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("<getMutiCtnThbnlURLs>");
        buffer.append("<msisdn>").append(msisdn).append("</msisdn>");

        // The length attribute carries the element count: three IDs give "<array length = '3'>"
        // followed by three contentid elements. The msisdn tag above is lower case here, unlike
        // the MSISDN tag in the other requests.
        buffer.append("<array length = '" + contentID.length + "'>");
        for (int i = 0; i < contentID.length; i++) {
            buffer.append("<contentid>").append(contentID[i])
                    .append("</contentid>");
        }
        buffer.append("</array>");

        // Sizes use the same counted-array form, and their count has no upper bound.
        buffer.append("<array length = '" + picSize.length + "'>");
        for (int i = 0; i < picSize.length; i++) {
            buffer.append("<picSize>").append(picSize[i]).append("</picSize>");
        }
        buffer.append("</array>");

        buffer.append("<cutType>").append(cutType).append("</cutType>");
        buffer.append("<filterType>").append(filterType).append("</filterType>");
        if (null == suffix) {
            suffix = "";
        }
        buffer.append("<suffix>").append(suffix).append("</suffix>");
        buffer.append("<needType>").append(needType).append("</needType>");

        buffer.append("</getMutiCtnThbnlURLs>");

        // The whole body is passed to Logger.d under TAG before it is returned.
        Logger.d(TAG, "pack(), body = " + buffer.toString());

        return buffer.toString();
    }

    /**
     * msisdn must be 1 to 128 characters. contentID must pass CommonUtil.isStrArrayNullOrEmpty and
     * hold at most 50 entries, so 51 IDs throw. picSize must pass the same array check but has no
     * upper bound. cutType, filterType and needType are not checked.
     */
    private void checkInput() throws McsException {
        if (StringUtil.isNullOrEmpty(msisdn)
                || msisdn.length() > ACCOUNT_MAXLENGHT) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetMutiCtnThbnlURLs pack() msisdn is null or error.", 0);
        }
        if (CommonUtil.isStrArrayNullOrEmpty(contentID)
                || contentID.length > CONTENTLIST_MAXLENGHT) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetMutiCtnThbnlURLs pack() ContentID is null or error.", 0);
        }
        if (CommonUtil.isStrArrayNullOrEmpty(picSize)) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetMutiCtnThbnlURLs pack() PicSize is null.", 0);
        }
    }

    private static final String TAG = "GetMutiThbnlURLInput";

    /**
     * Upper bound on the number of contentID entries per request.
     */
    private static final int CONTENTLIST_MAXLENGHT = 50;

    private static final int ACCOUNT_MAXLENGHT = 128;

}
