package com.galratec.module_enterprise.web;

import android.text.TextUtils;

/**
 * Calls a JavaScript function of the page in an RcsWebView, on the view's thread, passing each
 * argument as a JavaScript string.
 */
public class JsInvoker {
    private final RcsWebView mWebView;

    public JsInvoker(RcsWebView webView) {
        mWebView = webView;
    }

    public RcsWebView getWebView() {
        return mWebView;
    }

    public void invokeJs(String function, String... args) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // The script is built on the caller's thread; only the evaluation is posted to the view's
        // thread.
        final String script = buildScript(function, args);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    /** function('a','b'): each argument quoted, with backslash, quote and line breaks escaped. */
    static String buildScript(String function, String... args) {
        StringBuilder sb = new StringBuilder(function).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // A null argument is passed as an empty string.
                String arg = args[i] == null ? "" : args[i];
                // Backslashes are escaped before quotes, or the backslash added before each quote
                // would be doubled again. Example: a'b\ is passed as 'a\'b\\'.
                sb.append('\'').append(arg.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")).append('\'');
            }
        }
        return sb.append(')').toString();
    }
}
