/*
 * Asks the Zenrimex capability service whether one phone number has RCS capability, through a
 * lazily created single instance. The number is prefixed and turned into a URI, the query is
 * issued, and the SDK's integer result is reduced to a boolean.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.wrapper.IQueryRcsCapWrapper;
import com.welravio.rcs.util.LogF;
import com.zenrimex.cmcc.app.lemon.MtcCap;
import com.zenrimex.cmcc.app.lemon.MtcUri;

public class ZenrimexQueryRcsCapWrapper implements IQueryRcsCapWrapper{
    private static ZenrimexQueryRcsCapWrapper zenrimexQueryRcsCapInterface = null;
    private static String TAG = "Ethan";
    public static ZenrimexQueryRcsCapWrapper getInstance(){
        if(zenrimexQueryRcsCapInterface == null){
            zenrimexQueryRcsCapInterface = new ZenrimexQueryRcsCapWrapper();
        }
        return zenrimexQueryRcsCapInterface;
    }

    @Override
    public boolean qUeryOneImd(String phoneNumber, Object cookie, int iCapOpt) {
        LogF.d(TAG, "Out -> " + getClass().getName() + ".qUeryOneImd(), phoneNum=" + phoneNumber + ", iCapOpt=" + iCapOpt);
        phoneNumber = "+86"+phoneNumber;
        String strTarget = MtcUri.Mtc_UriFormatX(phoneNumber, false);
        LogF.d(TAG, "Out -> " + getClass().getName() + ".qUeryOneImd(), MtcUri.Mtc_UriFormatX: uri=" + strTarget);
        int nRet = MtcCap.Mtc_CapQryOneImd(strTarget, cookie, iCapOpt, true);
        LogF.d(TAG, "Out -> " + getClass().getName() + ".qUeryOneImd(), qryResult=" + nRet);
        boolean rlt = 0 == nRet;
        return rlt;
    }
}
