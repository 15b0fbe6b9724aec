package com.huawei.mcs.auth.data.tokenrefresh;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

/**
 * Builds the XML body for a token refresh request. pack requires a token plus at least one of
 * account or userid, then writes the token first and each non-empty identifier and clienttype
 * after it, all through CommonUtil.addCDATA. Empty optional fields are omitted rather than written
 * as empty elements.
 */
public class TokenRefreshInput extends McsInput
{
    private static final String TAG = "TokenRefreshInput";
    
    public String account;
    
    public String userid;
    
    /**
     * Optional and unvalidated; it appears in the body only when non-empty.
     */
    public String clienttype;
    
    public String token;
    
    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        sb.append("<token>").append(CommonUtil.addCDATA(token)).append("</token>");
        // Because checkInput demands account or userid, at least one of these two blocks always
        // adds an element; with both set, userid comes before account.
        if (!StringUtil.isNullOrEmpty(userid))
        {
            sb.append("<userid>").append(CommonUtil.addCDATA(userid)).append("</userid>");
        }
        if (!StringUtil.isNullOrEmpty(account))
        {
            sb.append("<account>").append(CommonUtil.addCDATA(account)).append("</account>");
        }
        if (!StringUtil.isNullOrEmpty(clienttype))
        {
            sb.append("<clienttype>").append(CommonUtil.addCDATA(clienttype)).append("</clienttype>");
        }
        sb.append("</root>");
        
        Logger.d(TAG, "pack(), body length = " + sb.length());
        return sb.toString();
    }
    
    /**
     * Throws McsError.IllegalInputParam when token is empty, or when account and userid are both
     * empty; for example token "t" with userid "u" and no account passes.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(token))
        {
            throw new McsException(McsError.IllegalInputParam, "TokenRefreshInput pack() token is null.", 0);
        }
        if (StringUtil.isNullOrEmpty(account) && StringUtil.isNullOrEmpty(userid))
        {
            throw new McsException(McsError.IllegalInputParam, "TokenRefreshInput pack() account and userid is null.", 0);
        }
    }
    
    @Override
    public String toString()
    {
        // clienttype is left out of this text.
        return "TokenRefreshInput [account=" + account + ", userid=" + userid + ", token=" + token + "]";
    }
}
