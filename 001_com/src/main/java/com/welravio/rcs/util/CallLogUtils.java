package com.welravio.rcs.util;

import android.content.Context;
import android.net.Uri;

import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.business.provider.Conversations;

/** The older client's call log of enriched and multi-party calls: the running store's {@code MultiCallLog} table. */
public class CallLogUtils {

    /** Stores the call; answers its row's Uri (null when the store refused it). */
    public static Uri insertCallLog(Context context, MultiCallLog callLog) {
        return context.getContentResolver().insert(Conversations.CallLogUris.CONTENT_URI,
                BeanUtils.fillContentValues(callLog));
    }
}
