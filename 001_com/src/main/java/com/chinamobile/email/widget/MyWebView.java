package com.chinamobile.email.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows a mail's body.
 */
public class MyWebView extends WebView {

    /**
     * Layout constructor only; otherwise a plain WebView.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
