/*
 * Callback that receives the proxy that sent an action, together with its typed result.
 */
package com.galvenor.google.rcszxing.pclogin;

public interface ActionListener<T extends BaseActionProxy, S extends ActionResult> {

    void onActionResult(T actionProxy, S actionResult);
}
