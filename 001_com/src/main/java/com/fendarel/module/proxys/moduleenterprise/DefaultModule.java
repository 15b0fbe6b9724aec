/*
 * Fallback module for the enterprise proxy: it reports a fixed name and version 0, and both of its
 * interface getters return null.
 */
package com.fendarel.module.proxys.moduleenterprise;

import com.fendarel.module.base.Module;

public class DefaultModule extends Module<IEnterPriseUI, IEnterPriseServer> {
    @Override
    public String getName() {
        return "EnterPriseDefaultModule";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public IEnterPriseUI getUiInterface() {
        return null;
    }

    @Override
    public IEnterPriseServer getServiceInterface() {
        return null;
    }


}
