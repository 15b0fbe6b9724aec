/*
 * Builds the XML body of a third-party login request. pack runs checkInput first, which throws
 * McsException with IllegalInputParam for the first empty one of version, clienttype, pintype,
 * cpid, requestip and clientkeyDecrypt. Required values are escaped and written directly. Each
 * optional field is written as a self-closing element such as <mac/> when null or empty, except
 * loginMode, which falls back to 0. extInfo goes through CommonUtil.addCDATA instead of escapeXml,
 * and elements follow a fixed order.
 */
package com.huawei.mcs.custom.mCloudAuth.data.thirdLogin;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

public class ThirdLoginInput extends McsInput {

    public String version; //必填

    public String clienttype; //必填

    public String pintype; //必填

    public String cpid; //必填

    public String dycpwd; //非必填

    public String verfycode; //非必填

    public String requestip; //必填

    public String random;

    public String secinfo;

    public String msisdn;

    /**
     * Must be non-empty for pack to succeed, but pack does not write it into the XML.
     */
    public String clientkeyDecrypt;

    public String clientkeyEncrypt;

    public String mac;

    public String extInfo;

    public String uid;

    /**
     * loginMode 登录方式，为空时默认为0
     */
    public String loginMode;

    /**
     * 配置信息版本号
     */
    public String srvInfoVer;

    @Override
    public String pack() throws McsException {
        checkInput();

        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        // Optional fields keep their element even when empty, using the self-closing form, e.g. a
        // null msisdn gives <msisdn/>.
        if (StringUtil.isNullOrEmpty(msisdn)) {
            sb.append("<msisdn/>");
        } else {
            sb.append("<msisdn>").append(escapeXml(msisdn)).append("</msisdn>");
        }
        if (StringUtil.isNullOrEmpty(random)) {
            sb.append("<random/>");
        } else {
            sb.append("<random>").append(escapeXml(random)).append("</random>");
        }
        if (StringUtil.isNullOrEmpty(secinfo)) {
            sb.append("<secinfo/>");
        } else {
            sb.append("<secinfo>").append(escapeXml(secinfo)).append("</secinfo>");
        }
        // Required fields need no empty check here because checkInput has already rejected null
        // and empty values.
        sb.append("<version>").append(escapeXml(version)).append("</version>");
        sb.append("<clienttype>").append(escapeXml(clienttype)).append("</clienttype>");
        sb.append("<pintype>").append(escapeXml(pintype)).append("</pintype>");
        if (StringUtil.isNullOrEmpty(dycpwd)) {
            sb.append("<dycpwd/>");
        } else {
            sb.append("<dycpwd>").append(escapeXml(dycpwd)).append("</dycpwd>");
        }
        sb.append("<cpid>").append(escapeXml(cpid)).append("</cpid>");
        if (StringUtil.isNullOrEmpty(verfycode)) {
            sb.append("<verfycode/>");
        } else {
            sb.append("<verfycode>").append(escapeXml(verfycode)).append("</verfycode>");
        }
        sb.append("<requestip>").append(escapeXml(requestip)).append("</requestip>");
        if (StringUtil.isNullOrEmpty(mac)) {
            sb.append("<mac/>");
        } else {
            sb.append("<mac>").append(escapeXml(mac)).append("</mac>");
        }
        if (StringUtil.isNullOrEmpty(extInfo)) {
            sb.append("<extInfo/>");
        } else {
            // extInfo is handed to CommonUtil.addCDATA unescaped, unlike every other value written
            // in this method.
            sb.append("<extInfo>").append(CommonUtil.addCDATA(extInfo)).append("</extInfo>");
        }
        if (StringUtil.isNullOrEmpty(uid)) {
            sb.append("<UID/>");
        } else {
            // The field uid is written under the upper-case tag UID.
            sb.append("<UID>").append(escapeXml(uid)).append("</UID>");
        }
        if (StringUtil.isNullOrEmpty(loginMode)) {
            // An empty loginMode is written as <loginMode>0</loginMode> rather than as an empty
            // element.
            sb.append("<loginMode>").append("0").append("</loginMode>");
        } else {
            sb.append("<loginMode>").append(escapeXml(loginMode)).append("</loginMode>");
        }
        if (StringUtil.isNullOrEmpty(srvInfoVer)) {
            sb.append("<srvInfoVer/>");
        } else {
            sb.append("<srvInfoVer>").append(escapeXml(srvInfoVer)).append("</srvInfoVer>");
        }
        sb.append("</root>");

        return sb.toString();

    }

    private void checkInput() throws McsException {
        // Checks run in this order and only the first empty field is reported; dycpwd, verfycode
        // and the other optional fields are not checked.
        if (StringUtil.isNullOrEmpty(this.version)) {
            throw new McsException(McsError.IllegalInputParam,
                    "version is null or empty", 0);
        } else if (StringUtil.isNullOrEmpty(this.clienttype)) {
            throw new McsException(McsError.IllegalInputParam,
                    "clienttype is null or empty", 0);
        } else if (StringUtil.isNullOrEmpty(this.pintype)) {
            throw new McsException(McsError.IllegalInputParam,
                    "pintype is null or empty", 0);
        } else if (StringUtil.isNullOrEmpty(this.cpid)) {
            throw new McsException(McsError.IllegalInputParam,
                    "cpid is null or empty", 0);
        } else if (StringUtil.isNullOrEmpty(this.requestip)) {
            throw new McsException(McsError.IllegalInputParam,
                    "requestip is null or empty", 0);
        } else if (StringUtil.isNullOrEmpty(this.clientkeyDecrypt)) {
            throw new McsException(McsError.IllegalInputParam,
                    "userpass_sha256 is null or empty", 0);
        }
    }

    /**
     * Escapes the five XML special characters, e.g. a"b becomes a&quot;b; null is returned as
     * null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c); break;
            }
        }
        return out.toString();
    }
}
