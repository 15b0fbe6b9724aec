/*
 * Generic one-method callback that passes a single value of type T.
 */
package com.cmcc.cmrcs.android.ui.callback;

public interface Callback<T> {
    void call(T value);
}
