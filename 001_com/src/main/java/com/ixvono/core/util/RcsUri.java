package com.ixvono.core.util;

import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcUri;

public class RcsUri {
    /**
     * Format U/I/E/C/X/T-URI to SIP-URI
     * @param pcEarlyUri
     * @param bUserPhone
     * @return char The value retrieved
     */
    public static String Rcs_UriFormatX(String pcEarlyUri, boolean bUserPhone){
        String pcUri = MtcUri.Mtc_UriFormatX(pcEarlyUri,bUserPhone);
        if (TextUtils.isEmpty(pcUri)) {
            // The realm comes from the registration settings currently held in MtcCliDb.
            return pcEarlyUri.startsWith("+86") ? "sip:" + pcEarlyUri + "@" + MtcCliDb.Mtc_CliDbGetSipRegRealm() : "sip:+86" + pcEarlyUri + "@" + MtcCliDb.Mtc_CliDbGetSipRegRealm();
        }
        return pcUri;
    }

    /**
     * Get userpart from uri
     * @param pcUri
     * @return char The value retrieved
     */
    public static String Rcs_UriGetUserPart(String pcUri){
        return MtcUri.Mtc_UriGetUserPart(pcUri);
    }
}
