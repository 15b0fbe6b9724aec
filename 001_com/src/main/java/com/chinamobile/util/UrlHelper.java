package com.chinamobile.util;

import android.content.Context;
import android.text.TextUtils;

/** Opens a card's or menu's link: an address without a scheme is a web address; an empty one opens nothing. */
public final class UrlHelper {

    /** Told the address to open. */
    public interface Callback {
        void onOpen(String url);
    }

    private UrlHelper() {
    }

    public static void open(Context context, String url, Callback callback) {
        // Null or empty: the callback is not called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        callback.onOpen(url.contains("://") || url.startsWith("tel:") ? url : "http://" + url);
    }
}
