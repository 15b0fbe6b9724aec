package com.galratec.module_enterprise.web;

import android.webkit.WebViewClient;

/**
 * A page listener added to RcsWebView beside its main WebViewClient; it overrides only the
 * callbacks that it wants (page started, page finished, error).
 */
public abstract class WebViewClientAdapter extends WebViewClient {
}
