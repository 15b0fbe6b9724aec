/*
 * Loads the native voip library and registers its voip module in a static initializer, so
 * subclasses get this setup when the class is first initialized.
 */
package com.chinamobile.newmessage.sendMessage.action.commonbase;

import com.zenrimex.cmcc.app.lemon.MtcModVoip;
import com.ixvono.common.utils.LogF;

public class BaseAudioAction {

    private static final String TAG = "mqttsdk-BaseAudioAction";
    private static boolean mHasLoadLib = false;

    static {
        try {
            System.loadLibrary("mtcvoip");
            int retVoip = MtcModVoip.Mtc_ModVoip_Register();
            if (retVoip != 0) {
                mHasLoadLib = false;
                LogF.e(TAG,
                        " Mtc_ModVoip_Register Failed");
            } else {
                mHasLoadLib = true;
            }
        } catch (Error e) {
            mHasLoadLib = false;
        }
    }
}
