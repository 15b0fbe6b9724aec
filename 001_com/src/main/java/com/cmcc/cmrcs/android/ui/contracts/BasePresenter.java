/*
 * Minimal presenter contract with a single start method to begin work.
 */
package com.cmcc.cmrcs.android.ui.contracts;

public interface BasePresenter {

    void start();
}
