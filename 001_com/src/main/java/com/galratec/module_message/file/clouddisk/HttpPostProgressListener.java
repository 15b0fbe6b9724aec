/*
 * Callback interface reporting progress as a current count against a total.
 */
package com.galratec.module_message.file.clouddisk;

public interface HttpPostProgressListener {
    void onProgressChanged(long current, long total);
}
