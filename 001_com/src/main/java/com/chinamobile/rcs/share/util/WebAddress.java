package com.chinamobile.rcs.share.util;

import android.util.Patterns;

/** Web address checks of the share SDK. */
public class WebAddress {

    /** True for an http(s) address that the web-url pattern accepts. */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        // The http or https prefix is checked case-insensitively on the trimmed text, and the
        // pattern also gets it trimmed.
        String lower = url.trim().toLowerCase();
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
