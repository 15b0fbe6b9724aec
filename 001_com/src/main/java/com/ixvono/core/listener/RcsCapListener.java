/*
 * Receives capability query outcomes per uri: success with caps as an untyped Object and the query
 * id, failure with an error code, and updates.
 */
package com.ixvono.core.listener;

public interface RcsCapListener {
    void mtcCapCbCapQOk(String uri, Object caps, int qId);

    void mtcCapCbQFailed(String uri, Object caps, int errorCode);

    void mtcCapCbQUpdate(String uri, int qId);
}
