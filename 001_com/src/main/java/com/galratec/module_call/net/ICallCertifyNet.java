/*
 * Declares the three asynchronous certification steps (account, contract and token), each
 * reporting a String through IMultipartyCallback.
 */
package com.galratec.module_call.net;

import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;

public interface ICallCertifyNet {
    void createAccount(String name, String certifyId, IMultipartyCallback<String> callback);
    void createContract(IMultipartyCallback<String> callback);
    void generateToken(IMultipartyCallback<String> callback);

}
