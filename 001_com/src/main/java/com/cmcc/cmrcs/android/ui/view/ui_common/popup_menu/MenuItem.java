/*
 * Holds the text and optional icon resource id for one floating-menu entry.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu;

public class MenuItem {
    private String itemStr;
    /**
     * -1 marks "no icon set".
     */
    private int itemIconResId = -1;

    public String getItemText() {
        return itemStr;
    }

    public void setItemText(String itemText) {
        this.itemStr = itemText;
    }

    public int getItemIconResId() {
        return itemIconResId;
    }

    public void setItemIconResId(int itemIconResId) {
        this.itemIconResId = itemIconResId;
    }
}
