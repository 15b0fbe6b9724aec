/*
 * Listener that receives the letter chosen on an alphabet index.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

public interface OnChangeAlphabetIndexListener {

    /***
     * 根据返回的字母定位
     * @param word
     */
    void onChange(String word);
}
