package com.welravio.rcs.call.util;

import android.media.RingtoneManager;
import android.net.Uri;

/** The ringtone of an incoming multi-party call: the phone's ringtone. */
public class CallRingtoneHelper {

    public static Uri getRingtoneUri() {
        // This is the ringtone setting's own uri, resolved when it plays, so a change of the
        // phone's ringtone applies.
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    }

    public static Uri getRingtone() {
        return getRingtoneUri();
    }
}
