package com.welravio.rcs.core.wrapper;

import com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexDelegate;

/**
 * The older client's login commands of the media engine.
 */
public interface LoginApi {

    void login(String name, String password);

    void relogin();

    /**
     * The listener hears changes of the registration state.
     */
    void registerRegStateListener(ZenrimexDelegate.RegisterListener listener);
}
