/*
 * Builds the XML body for a logout request. pack validates msisdn, token and loginid, then writes
 * them under a root node with an optional userid. Values pass through CommonUtil.addCDATA, the
 * order is msisdn, userid, token, loginid, and only the body length is logged.
 */
package com.huawei.mcs.auth.data.logout;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class LogoutInput extends McsInput
{
    private static final String TAG = "LoginInput";
    
    /**
     * Upper bound applied to msisdn only; token and loginid have no length limit.
     */
    private static final int ACCOUNT_MAXLENGHT = 128;
    
    public String msisdn;
    
    public String userid;
    
    public String token;
    
    public String loginid;
    
    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        sb.append("<msisdn>").append(CommonUtil.addCDATA(msisdn)).append("</msisdn>");
        // userid is optional and is left out of the body entirely when null or empty.
        if (!StringUtil.isNullOrEmpty(userid))
        {
            sb.append("<userid>").append(CommonUtil.addCDATA(userid)).append("</userid>");
        }
        sb.append("<token>").append(CommonUtil.addCDATA(token)).append("</token>");
        sb.append("<loginid>").append(CommonUtil.addCDATA(loginid)).append("</loginid>");
        sb.append("</root>");
        
        Logger.d(TAG, "pack(), body length = " + sb.length());
        return sb.toString();
    }
    
    /**
     * Throws McsError.IllegalInputParam when msisdn is empty or longer than 128 characters, or
     * when token or loginid is empty; userid is never checked.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(msisdn) || msisdn.length() > ACCOUNT_MAXLENGHT)
        {
            throw new McsException(McsError.IllegalInputParam, "LogoutInput pack() msisdn is null or error.", 0);
        }
        if (StringUtil.isNullOrEmpty(token))
        {
            throw new McsException(McsError.IllegalInputParam, "LogoutInput pack() token is null.", 0);
        }
        if (StringUtil.isNullOrEmpty(loginid))
        {
            throw new McsException(McsError.IllegalInputParam, "LogoutInput pack() loginid is null.", 0);
        }
    }
    
    @Override
    public String toString()
    {
        return "LogoutInput [msisdn=" + msisdn + ", userid=" + userid + ", token=" + token + ", loginid=" + loginid
                + "]";
    }
}
