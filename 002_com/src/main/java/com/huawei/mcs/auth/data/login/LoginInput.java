/*
 * Builds the XML request body for a login. pack first validates the fields, then stores the
 * account and client key in McsConfig, then writes each value as an element under a root node,
 * passing most of them through CommonUtil.addCDATA. Required fields are always written. Most
 * optional ones appear only when non-empty, but extInfo becomes an empty element when absent.
 * Because pack writes to shared config, each call that passes validation replaces the account and
 * key stored by an earlier call.
 */
package com.huawei.mcs.auth.data.login;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class LoginInput extends McsInput
{
    private static final String TAG = "LoginInput";
    
    /**
     * Upper bound on the length of user, enforced in checkInput; a 129-character account is
     * rejected.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;
    
    /**
     * @param user user account
     */
    public String user;
    
    /**
     * @param random random number
     */
    public String random;
    
    /**
     * Not validated, and written to the body even when null or empty.
     */
    public String secinfo;
    
    /**
     * @param version client version
     */
    public String version;
    
    /**
     * @param clienttype client type
     */
    public String clienttype;
    
    /**
     * @param pintype pin type, 2 requires a dynamic password
     */
    public String pintype;
    
    /**
     * @param usertype user type
     */
    public String usertype;
    
    /**
     * @param requestip request ip address
     */
    public String requestip;
    
    public String mac;
    
    public String devtype;
    
    public String os;
    
    public String vcStr;
    
    public String deviceID;
    
    public String language;
    
    /**
     * Required only when pintype is "2"; otherwise it is written only if non-empty.
     */
    public String dycpwd;
    
    public String extInfo;
    
    /**
     * Required, at most 128 characters, and stored in McsConfig under "user_pass_sha" rather than
     * written into the XML body.
     */
    public String clientkeyDecrypt;
    
    @Override
    public String pack() throws McsException
    {
        // Validation runs before the config writes below, so bad input throws McsException and
        // leaves the stored account and key unchanged.
        checkInput();
        
        // These stored values are shared state that outlives this object, so other code reading
        // "user_account" or "user_pass_sha" sees the latest login.
        McsConfig.setString("user_account", this.user);
        
        McsConfig.setString("user_pass_sha", this.clientkeyDecrypt);
        
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        // Elements are written in a fixed order: user, random, secinfo, version, clienttype,
        // pintype, requestip, then the optional ones.
        sb.append("<user>").append(CommonUtil.addCDATA(user)).append("</user>");
        sb.append("<random>").append(CommonUtil.addCDATA(random)).append("</random>");
        sb.append("<secinfo>").append(CommonUtil.addCDATA(secinfo)).append("</secinfo>");
        sb.append("<version>").append(CommonUtil.addCDATA(version)).append("</version>");
        if (StringUtil.isNullOrEmpty(clienttype))
        {
            clienttype = "200001";
        }
        sb.append("<clienttype>").append(CommonUtil.addCDATA(clienttype)).append("</clienttype>");
        if (StringUtil.isNullOrEmpty(pintype))
        {
            clienttype = "0";
        }
        sb.append("<pintype>").append(CommonUtil.addCDATA(pintype)).append("</pintype>");
        sb.append("<requestip>").append(CommonUtil.addCDATA(requestip)).append("</requestip>");
        if (!StringUtil.isNullOrEmpty(usertype))
        {
            // usertype is appended as is, without going through addCDATA like the neighbouring
            // fields.
            sb.append("<usertype>").append(usertype).append("</usertype>");
        }
        if (!StringUtil.isNullOrEmpty(mac))
        {
            sb.append("<mac>").append(CommonUtil.addCDATA(mac)).append("</mac>");
        }
        if (!StringUtil.isNullOrEmpty(devtype))
        {
            sb.append("<devtype>").append(CommonUtil.addCDATA(devtype)).append("</devtype>");
        }
        if (!StringUtil.isNullOrEmpty(os))
        {
            sb.append("<os>").append(CommonUtil.addCDATA(os)).append("</os>");
        }
        if (!StringUtil.isNullOrEmpty(vcStr))
        {
            sb.append("<vcStr>").append(CommonUtil.addCDATA(vcStr)).append("</vcStr>");
        }
        if (!StringUtil.isNullOrEmpty(deviceID))
        {
            sb.append("<deviceID>").append(CommonUtil.addCDATA(deviceID)).append("</deviceID>");
        }
        if (!StringUtil.isNullOrEmpty(language))
        {
            sb.append("<language>").append(CommonUtil.addCDATA(language)).append("</language>");
        }
        if (!StringUtil.isNullOrEmpty(dycpwd))
        {
            sb.append("<dycpwd>").append(CommonUtil.addCDATA(dycpwd)).append("</dycpwd>");
        }
        
        // add extInfo
        if (!StringUtil.isNullOrEmpty(extInfo))
        {
            // Unlike the other optional fields, extInfo always yields an element: with content
            // when set, as <extInfo/> when null or empty.
            sb.append("<extInfo>").append(CommonUtil.addCDATA(extInfo)).append("</extInfo>");
        }
        else
        {
            sb.append("<extInfo/>");
        }
        
        sb.append("</root>");
        // Only the body length goes to the log, not the body itself.
        Logger.d(TAG, "pack(), body length = " + sb.length());
        return sb.toString();
    }
    
    /**
     * Each check throws McsError.IllegalInputParam on the first failure. Limits: user 1 to 128
     * characters, version 1 to 30, clienttype 1 to 20, pintype exactly 1, requestip 1 to 64,
     * clientkeyDecrypt 1 to 128. random, secinfo and the optional fields are not checked.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(user) || user.length() > ACCOUNT_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() user is null or error.", 0);
        }
        if (StringUtil.isNullOrEmpty(version) || version.length() > 30)
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() version is null or error.", 0);
        }
        if (StringUtil.isNullOrEmpty(clienttype) || clienttype.length() > 20)
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() clienttype is null or error.", 0);
        }
        // pintype must be a single character, so "2" passes and "12" is rejected.
        if (StringUtil.isNullOrEmpty(pintype) || pintype.length() > 1)
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() pintype is null or error.", 0);
        }
        if (StringUtil.isNullOrEmpty(requestip) || requestip.length() > 64)
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() requestip is null or error.", 0);
        }
        if (StringUtil.isNullOrEmpty(clientkeyDecrypt) || clientkeyDecrypt.length() > 128)
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() userpass_sha256  is null or error.", 0);
        }
        // When pintype is "2", a dynamic password must also be supplied, so {pintype "2", dycpwd
        // ""} fails here even though every other field is valid.
        if ("2".equals(pintype) && StringUtil.isNullOrEmpty(dycpwd))
        {
            throw new McsException(McsError.IllegalInputParam, "LoginInput pack() dycpwd is null.", 0);
        }
    }
    
    @Override
    public String toString()
    {
        // extInfo is the only field left out of this text.
        return "LoginInput [user=" + user + ", random=" + random + ", secinfo=" + secinfo + ", version=" + version
                + ", clienttype=" + clienttype + ", pintype=" + pintype + ", usertype=" + usertype + ", requestip="
                + requestip + ", mac=" + mac + ", devtype=" + devtype + ", os=" + os + ", vcStr=" + vcStr
                + ", deviceID=" + deviceID + ", language=" + language + ", dycpwd=" + dycpwd + ", clientkeyDecrypt="
                + clientkeyDecrypt + "]";
    }
}
