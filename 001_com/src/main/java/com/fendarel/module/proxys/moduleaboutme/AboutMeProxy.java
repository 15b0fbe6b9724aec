/*
 * Ties the about-me UI and service interfaces to one shared static instance, a fallback
 * DefaultModule, and a class name string for the full module.
 */
package com.fendarel.module.proxys.moduleaboutme;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class AboutMeProxy extends Proxy<IAboutMeUI, IAboutMeServer>
{
    public static AboutMeProxy instance = new AboutMeProxy();
    
    @Override
    public Module<IAboutMeUI, IAboutMeServer> getDefaultModule()
    {
        // A new no-op DefaultModule is built on every call; nothing here caches it.
        return new DefaultModule();
    }

    @Override
    public String getModuleClassName()
    {
        return "com.galratec.module_aboutme.AboutMeModule";
    }
}
