/*
 * Callback that hands a ContentResolver to the current conversation-change subscriber.
 */
package com.ixvono.business.rx;

import android.content.ContentResolver;

public interface OnCursorChangeListener {
    void onCursorChange(ContentResolver contentResolver);
}
