package com.galratec.module_enterprise.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise H5 WebView. Besides the main WebViewClient and WebChromeClient (set as usual),
 * listeners can be added with addWebViewClient / addWebChromeClient; every page and chrome event
 * goes to the main client first, then to the added ones in order.
 */
public class RcsWebView extends WebView {
    private WebViewClient mMainClient = new WebViewClient();
    private WebChromeClient mMainChromeClient = new WebChromeClient();
    private final List<WebViewClient> mClients = new ArrayList<>();
    private final List<WebChromeClient> mChromeClients = new ArrayList<>();

    public RcsWebView(Context context) {
        super(context);
        init();
    }

    public RcsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RcsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setWebViewClient(new Dispatcher());
        super.setWebChromeClient(new ChromeDispatcher());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mMainClient = client == null ? new WebViewClient() : client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mMainChromeClient = client == null ? new WebChromeClient() : client;
    }

    public void addWebViewClient(WebViewClient client) {
        mClients.add(client);
    }

    public void addWebChromeClient(WebChromeClient client) {
        mChromeClients.add(client);
    }

    private class Dispatcher extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mMainClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mMainClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mMainClient.onPageStarted(view, url, favicon);
            for (WebViewClient client : mClients) {
                client.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mMainClient.onPageFinished(view, url);
            for (WebViewClient client : mClients) {
                client.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            mMainClient.onReceivedError(view, request, error);
            for (WebViewClient client : mClients) {
                client.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            mMainClient.onReceivedSslError(view, handler, error);
        }
    }

    private class ChromeDispatcher extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mMainChromeClient.onProgressChanged(view, newProgress);
            for (WebChromeClient client : mChromeClients) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mMainChromeClient.onReceivedTitle(view, title);
            for (WebChromeClient client : mChromeClients) {
                client.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            return mMainChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            for (WebChromeClient client : mChromeClients) {
                if (client.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                    return true;
                }
            }
            return mMainChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /** File chooser of old WebViews (not in the public API, called by name). */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            for (WebChromeClient client : mChromeClients) {
                if (client instanceof WebChromeClientAdapter) {
                    ((WebChromeClientAdapter) client).openFileChooser(uploadMsg, acceptType, capture);
                    return;
                }
            }
            try {
                Method method = mMainChromeClient.getClass().getMethod("openFileChooser",
                        ValueCallback.class, String.class, String.class);
                method.invoke(mMainChromeClient, uploadMsg, acceptType, capture);
            } catch (Exception e) {
                uploadMsg.onReceiveValue(null);
            }
        }
    }
}
