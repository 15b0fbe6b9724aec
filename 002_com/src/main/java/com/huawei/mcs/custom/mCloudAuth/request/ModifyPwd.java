/*
 * Describes the password-change call to the auth server: its relative URL, an XML body packed from
 * ModifyPwdInput, the response parsed into ModifyPwdOutput, and optional compression and routing
 * headers. AuthRequest runs these hooks during send. The owning operation sets input first and
 * reads output and result afterwards.
 */
package com.huawei.mcs.custom.mCloudAuth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.AuthUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.custom.mCloudAuth.data.modifyPwd.ModifyPwdInput;
import com.huawei.mcs.custom.mCloudAuth.data.modifyPwd.ModifyPwdOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class ModifyPwd extends AuthRequest {
    private static final String TAG = "ModifyPwd";

    public ModifyPwd(Object invoker, McsResponse response) {
        super(invoker, response);
    }

    // 输入输出参数定义
    public ModifyPwdInput input;

    public ModifyPwdOutput output;

    @Override
    protected String getRequestUrl() throws McsException {
        return "/tellin/modifyPWD.do";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // Without input the request fails with IllegalInputParam instead of sending.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "ModifyPwd pack() input is null.", 0);
        }

        String strXml = input.pack();

        return strXml;
    }

    @Override
    protected int onSuccess() {
        try {
            XmlParser parser = new XmlParser();
            // Parses the response text into a ModifyPwdOutput.
            output = parser.parseXmlString(ModifyPwdOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }

        return 0;
    }

    @Override
    protected void setRequestHead() throws McsException {
        // gzip
        boolean get = (Boolean) McsConfig.getObject("Mcs_GZip_Response");
        if (get) {
            String gzip = "gzip,deflate";
            mRequestHeadMap.put("Accept-Encoding", gzip);
        }

        // 路由
        get = (Boolean) McsConfig.getObject("autoFillRouteCode");
        if (get) {
            String routeCode = mRequestHeadMap.get("x-ExpRoute-Code");
            // An existing route header is left alone.
            if (StringUtil.isNullOrEmpty(routeCode)) {
                // A route can only be derived from msisdn, so an empty one aborts the request with
                // IllegalInputParam.
                if (StringUtil.isNullOrEmpty(input.msisdn)) {
                    throw new McsException(McsError.IllegalInputParam,
                            "ModifyPwd setRequestHead() msisdn is null or empty.", 0);
                }

                String strIndex = input.msisdn;
                String type = null;
                // Unlike CreateUser, type 3 is also routed, with "5"; other unlisted types add no
                // header.
                int accountType = AuthUtil.getMsisdnType(input.msisdn);
                switch (accountType) {
                case 1:
                    type = "10";
                    break;
                case 2:
                    type = "11";
                    break;
                case 3:
                    type = "5";
                    break;
                default:
                    break;
                }

                if (type != null) {
                    StringBuffer sb = new StringBuffer();
                    // For msisdn N of type 3 the header is "routeCode=N,type=5".
                    sb.append("routeCode=").append(strIndex).append(",type=").append(type);
                    routeCode = sb.toString();
                    mRequestHeadMap.put("x-ExpRoute-Code", routeCode);
                }
            }
        }
    }
}
