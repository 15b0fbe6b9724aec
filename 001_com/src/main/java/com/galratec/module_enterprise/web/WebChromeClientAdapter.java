package com.galratec.module_enterprise.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * A chrome listener added to RcsWebView beside its main WebChromeClient; it also receives the
 * file chooser request of old WebViews (openFileChooser).
 */
public abstract class WebChromeClientAdapter extends WebChromeClient {

    /**
     * Does nothing by default. Even so, an adapter added to RcsWebView takes this request away
     * from the main client.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
