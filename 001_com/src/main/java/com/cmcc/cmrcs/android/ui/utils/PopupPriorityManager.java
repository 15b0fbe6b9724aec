/*
 * Holds two string keys for popup priorities, one for version-update prompts and one for
 * advertisements.
 */
package com.cmcc.cmrcs.android.ui.utils;

public class PopupPriorityManager {

    /**
     * new version update priority.
     */
    public static final String POPUP_PRIORITY_UPDATE = "popup_priority_update";
    /**
     * advertisement priority
     */
    public static final String POPUP_PRIORITY_ADVERTISEMENT = "popup_priority_advertisement";

}
