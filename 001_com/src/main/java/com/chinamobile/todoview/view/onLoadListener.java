package com.chinamobile.todoview.view;

/** Told how loading the MOA work floor goes. */
public interface onLoadListener {
    void onLoadStart();

    void onLoadSuccess();

    /**
     * Called once loading fails; url is the address whose load failed.
     */
    void onLoadError(String url);
}
