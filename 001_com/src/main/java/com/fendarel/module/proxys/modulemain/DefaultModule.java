/*
 * Fallback module for the main proxy: it reports a fixed name and version 0, and both of its
 * interface getters return null.
 */
package com.fendarel.module.proxys.modulemain;

import com.fendarel.module.base.Module;

public class DefaultModule extends Module<IMainUI, IMainServer> {
    @Override
    public String getName() {
        return "MainDefaultModule";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public IMainUI getUiInterface() {
        return null;
    }

    @Override
    public IMainServer getServiceInterface() {
        return null;
    }


}
