/*
 * Generic result callback that gets either an error message or response data of type T.
 */
package com.cmcc.cmrcs.android.ui.callback;

public interface IMultipartyCallback<T> {
    void onError(String message);
    void onResponse(T data);
}
