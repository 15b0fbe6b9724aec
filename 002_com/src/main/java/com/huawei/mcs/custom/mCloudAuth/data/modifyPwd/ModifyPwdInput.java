/*
 * Builds the XML body of a password change request from msisdn, dycpwd and passPwd. pack first
 * runs checkInput, which throws McsException with IllegalInputParam for the first null or empty
 * field. It then escapes each value and writes the three elements under root in that order.
 */
package com.huawei.mcs.custom.mCloudAuth.data.modifyPwd;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.StringUtil;

public class ModifyPwdInput extends McsInput {
    public String msisdn;   //账号(手机号)
    public String dycpwd;   //验证码
    public String passPwd;  //登录密码(用户设置的)

    /*
     * 将用户请求消息组装成服务器接受的XML格式
     */
    @Override
    public String pack() throws McsException {
        // After this check none of the three values is null, so escapeXml always yields real text
        // for the appends below.
        checkInput();

        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        sb.append("<msisdn>").append(escapeXml(msisdn)).append("</msisdn>");
        sb.append("<dycpwd>").append(escapeXml(dycpwd)).append("</dycpwd>");
        // Example: passPwd a<b yields <passPwd>a&lt;b</passPwd>.
        sb.append("<passPwd>").append(escapeXml(passPwd)).append("</passPwd>");
        sb.append("</root>");

        return sb.toString();
    }

    private void checkInput() throws McsException {
        // Checks run msisdn, dycpwd, passPwd in turn, and the first failure is the one thrown.
        if (StringUtil.isNullOrEmpty(msisdn)) {
            throw new McsException(McsError.IllegalInputParam,
                    "CreateUserInput pack() msisdn can not be null or empty.", 0);
        } else if (StringUtil.isNullOrEmpty(dycpwd)) {
            throw new McsException(McsError.IllegalInputParam,
                    "CreateUserInput pack() dycpwd can not be null or empty.", 0);
        } else if (StringUtil.isNullOrEmpty(passPwd)) {
            throw new McsException(McsError.IllegalInputParam,
                    "CreateUserInput pack() passPwd can not be null or empty.", 0);
        }
    }

    /**
     * Escapes the five XML special characters, e.g. "x'y" becomes x&apos;y; null is returned as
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
