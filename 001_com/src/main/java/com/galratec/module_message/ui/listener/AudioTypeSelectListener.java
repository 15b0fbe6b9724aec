/*
 * Callback pair: one reports a selected int type, the other a cancelled selection.
 */
package com.galratec.module_message.ui.listener;

public interface AudioTypeSelectListener {
    void sendSelectType(int type);

    void OnCancelSelectType();
}
