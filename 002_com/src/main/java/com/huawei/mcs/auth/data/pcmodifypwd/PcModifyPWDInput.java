/*
 * Builds the XML body for a password change request. pack rejects the input unless user, usertype,
 * oldpwd and newpwd are all non-empty, then writes them in that order under a root node and logs
 * only the body length. No length limits or other rules are applied to the four values.
 */
package com.huawei.mcs.auth.data.pcmodifypwd;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class PcModifyPWDInput extends McsInput
{
    private static final String TAG = "PcModifyPWDInput";
    
    /**
     * @param user account
     * @param usertype user type
     * @param oldpwd old pin
     * @param newpwd new pin
     */
    public String user;
    
    /**
     * Required, and written into the body without addCDATA.
     */
    public String usertype;
    
    /**
     * Required and non-empty; nothing checks that it differs from newpwd.
     */
    public String oldpwd;
    
    public String newpwd;
    
    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        sb.append("<user>").append(CommonUtil.addCDATA(user)).append("</user>");
        // usertype is the one value here appended directly instead of through CommonUtil.addCDATA.
        sb.append("<usertype>").append(usertype).append("</usertype>");
        sb.append("<oldpwd>").append(CommonUtil.addCDATA(oldpwd)).append("</oldpwd>");
        sb.append("<newpwd>").append(CommonUtil.addCDATA(newpwd)).append("</newpwd>");
        sb.append("</root>");
        
        Logger.d(TAG, "pack(), body length = " + sb.length());
        return sb.toString();
    }
    
    /**
     * Checks run in field order and stop at the first empty value, so with user and oldpwd both
     * empty only the user error is reported.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(user))
        {
            throw new McsException(McsError.IllegalInputParam, "PcModifyPWDInput pack() user is null.", 0);
        }
        if (StringUtil.isNullOrEmpty(usertype))
        {
            throw new McsException(McsError.IllegalInputParam, "PcModifyPWDInput pack() usertype is null.", 0);
        }
        if (StringUtil.isNullOrEmpty(oldpwd))
        {
            throw new McsException(McsError.IllegalInputParam, "PcModifyPWDInput pack() oldpwd is null.", 0);
        }
        if (StringUtil.isNullOrEmpty(newpwd))
        {
            throw new McsException(McsError.IllegalInputParam, "PcModifyPWDInput pack() newpwd is null.", 0);
        }
    }
    
    @Override
    public String toString()
    {
        // Both passwords are part of this text.
        return "PcModifyPWDInput [user=" + user + ", usertype=" + usertype + ", oldpwd=" + oldpwd + ", newpwd="
                + newpwd + "]";
    }
}
