/*
 * View contract that either loads a given URL or shows a reload prompt.
 */
package com.galratec.module_message.ui.constract;

public interface IDateView {
    void loadUrl(String url);

    void showReloadTips();
}
