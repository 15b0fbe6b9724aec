/*
 * Presenter contract with a single call that requests a token.
 */
package com.galratec.module_message.ui.constract;

public interface IDatePresenter {
    void getToken();
}
