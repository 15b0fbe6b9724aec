/*
 * Receives avatar results, which JRProfileImpl posts to the main thread after engine notifications
 * arrive.
 */
package com.zenrimex.rcs.jrsdk;

public interface JRProfileCallback
{
    void onLoadSelfIconResult(boolean succeed, String path);

    void onLoadUserIconResult(boolean succeed, String path, String number);

    void onUpdateIconResult(boolean succeed);
}
