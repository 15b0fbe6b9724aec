/*
 * Ties the bonus-points UI and service interfaces to one shared static instance, a fallback
 * DefaultModule and a class name string for the full module.
 */
package com.fendarel.module.proxys.modulebonuspoint;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class BonusPointsProxy extends Proxy<IBonusPointsUI, IBonusPointsServer>{
    public static BonusPointsProxy instance = new BonusPointsProxy();
    
    @Override
    public Module<IBonusPointsUI, IBonusPointsServer> getDefaultModule() {
        // A new inert DefaultModule is built on every call.
        return new DefaultModule();
    }

    @Override
    public String getModuleClassName() {
        return "com.chinamobile.app.business_module_bonuspoints.BonusPointsModule";
    }

}
