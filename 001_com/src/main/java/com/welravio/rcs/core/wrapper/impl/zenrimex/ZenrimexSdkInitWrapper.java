/*
 * Initialises the Zenrimex SDK once per process through a lazily created singleton, caching the
 * outcome and broadcasting INIT_SDK_ERROR whenever that outcome is a failure.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.content.Context;
import android.content.Intent;

import com.welravio.rcs.core.wrapper.ISdkInitWrapper;
import com.zenrimex.cmcc.app.lemon.MtcCli;

public class ZenrimexSdkInitWrapper implements ISdkInitWrapper {

    private static ZenrimexSdkInitWrapper zenrimexSdkInitWrapper = null;
    private boolean success = false;
    private boolean initResult = false;

    private ZenrimexSdkInitWrapper() {
    }

    public static ZenrimexSdkInitWrapper getInstance() {
        if (zenrimexSdkInitWrapper == null) {
            zenrimexSdkInitWrapper = new ZenrimexSdkInitWrapper();
        }
        return zenrimexSdkInitWrapper;
    }

    @Override
    public boolean init(Context context) {
        boolean bInit = initResult;
        // success is set before the delegate call, so later calls reuse initResult and do not
        // retry, even after a failed first attempt; Mtc_CliDownloadMmp runs on the first call
        // whatever the result.
        if (!success) {
            success = true;
            bInit = ZenrimexDelegate.init(context, "RCS", true);
            initResult = bInit;
            MtcCli.Mtc_CliDownloadMmp();
            System.out.println(">>>>>>>alex>>>>>>");
        }
        if(!bInit){
            Intent i = new Intent();
            i.setAction("INIT_SDK_ERROR");
            context.sendBroadcast(i);
        }
        return bInit;
    }
}
