/*
 * Success-only generic callback that delivers one value of type T.
 */
package com.galratec.module_call.callback;

public interface IMultiPandonNameCallback<T> {
    void onSuccess(T object);
}
