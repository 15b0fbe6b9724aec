/*
 * Callbacks for a download: start, integer progress, success and error.
 */
package com.welravio.rcs.util.download;

public interface UpdateProgressListener {
    void start();

    void update(int progress);

    void success();

    void error();
}
