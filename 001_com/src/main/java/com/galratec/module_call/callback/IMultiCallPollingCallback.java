/*
 * Two-outcome callback: a string response, or an error message with a code.
 */
package com.galratec.module_call.callback;

public interface IMultiCallPollingCallback {
    void onResponse(String response);
    void onError(String msg, int code);
}
