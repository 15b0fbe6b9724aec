/*
 * Interface for a row click that reports the view, its position and a tag.
 */
package com.galratec.module_contact.enterprise.ui.interfaces;

import android.view.View;

public interface OnItemClickListenerWTag {
    /**
     * Item点击事件
     */
    public void onItemClick(View view, int position,Object tag);
}
