/*
 * Asks the client library about one phone number's capabilities: the number gets a "+86" prefix,
 * MtcUri turns it into a URI, and MtcCap runs the query, whose result is reported as a boolean.
 */
package com.ixvono.core.juphoonwrapper.impl;

import com.zenrimex.cmcc.app.lemon.MtcCap;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IQueryRcsCapWrapper;

public class ZenrimexQueryRcsCapWrapper implements IQueryRcsCapWrapper {

    private static ZenrimexQueryRcsCapWrapper zenrimexQueryRcsCapInterface;
    private static String TAG = "ZenrimexQueryRcsCapWrapper";

    public static ZenrimexQueryRcsCapWrapper getInstance() {

        if (zenrimexQueryRcsCapInterface == null) {
            zenrimexQueryRcsCapInterface = new ZenrimexQueryRcsCapWrapper();
        }

        return zenrimexQueryRcsCapInterface;

    }

    @Override
    public boolean qUeryOneImd(String phoneNum, Object cookie, int iCapOpt) {
        LogF.d(TAG, "Out -> " + this.getClass().getName() + ".qUeryOneImd(), " + "phoneNum=" + phoneNum + ", iCapOpt=" + iCapOpt);
        // The prefix is added without checking the input, so "1234" becomes "+861234" and a null
        // number becomes "+86null"; false is passed as the second argument.
        String uri = MtcUri.Mtc_UriFormatX("+86"+phoneNum, false);
        LogF.d(TAG, "Out -> " + this.getClass().getName() + ".qUeryOneImd(), " + "MtcUri.Mtc_UriFormatX: uri=" + uri);
        int qryResult = MtcCap.Mtc_CapQryOneImd(uri, cookie, true);
        LogF.d(TAG, "Out -> " + this.getClass().getName() + ".qUeryOneImd(), " + "qryResult=" + qryResult);
        // Only a return code of 0 counts as success; any other code gives false.
        return qryResult == 0;
    }
}
