/*
 * Callback carrying one integer progress value; the dialog implements it.
 */
package com.galratec.module_message.file.email139;

public interface UploadProgressChangedListener {
    void onProgressChanged(int progress);
}
