/*
 * Builds the XML request body that asks for disk information for one msisdn. pack() is the only
 * method, and it validates the account inline before writing.
 */
package com.huawei.mcs.cloud.file.data.getdiskinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

/**
 * <获取云空间容量、文件数量>
 */
public class GetDiskInfoInput extends McsInput {

    /** 要获取云空间账号（手机号码或者邮箱名 */
    public String msisdn;

    @Override
    public String pack() throws McsException {
        // Uses the same account rule as the other requests: non-empty and at most 128 characters,
        // otherwise IllegalInputParam.
        if (StringUtil.isNullOrEmpty(msisdn) || msisdn.length() > 128) {
            throw new McsException(McsError.IllegalInputParam,
                    "GetDiskInfo pack() msisdn is null or error.", 0);
        }
        StringBuffer buffer = new StringBuffer();

        // Unlike GetDiskInput, this body begins with an XML declaration.
        buffer
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("<getDiskInfo>");
        buffer.append("<MSISDN>").append(msisdn).append("</MSISDN>");
        buffer.append("</getDiskInfo> ");
        return buffer.toString();
    }
}
