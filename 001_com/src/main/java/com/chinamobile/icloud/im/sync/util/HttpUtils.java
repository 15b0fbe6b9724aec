package com.chinamobile.icloud.im.sync.util;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;

/** The digests that the contacts sync server's login takes of a password (lower-case hex). */
public class HttpUtils {

    /**
     * Both methods only hand the text on; no encoding or check happens here.
     */
    public static String MD5(String text) {
        return MD5Util.getMD5(text);
    }

    public static String Sha1(String text) {
        return AndroidUtil.getSha1(text);
    }
}
