package com.welravio.rcs.business.provider;

import android.net.Uri;

/**
 * The message store as the older client names it: the running program's store
 * ({@link com.ixvono.business.provider.Conversations}, whose tables it inherits) and the phone's own SMS
 * store under the older name.
 */
public class Conversations extends com.ixvono.business.provider.Conversations {

    /** The phone's own SMS store. */
    public static final class Sms {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }
}
