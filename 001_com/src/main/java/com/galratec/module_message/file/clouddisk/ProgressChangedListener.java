/*
 * Upload callbacks: percent progress updates, then either an error or success.
 */
package com.galratec.module_message.file.clouddisk;

public interface ProgressChangedListener {
    void onUploadProgressChanged(int percent);

    void onUploadError();

    void onUploadSuccess();
}
