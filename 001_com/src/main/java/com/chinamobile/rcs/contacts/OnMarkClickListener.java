/*
 * Single-method callback fired when a mark is clicked.
 */
package com.chinamobile.rcs.contacts;

public interface OnMarkClickListener {
    /**
     * 点击了标记
     */
    void onMarkSelectedClick();
}
