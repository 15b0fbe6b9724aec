/*
 * Names the real red packet module by its fully qualified class name and supplies a new
 * DefaultModule as the fallback, shared through one static instance.
 */
package com.fendarel.module.proxys.moduleredpager;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class RedpagerProxy extends Proxy<IRedpagerUI,IRedpagerServer> {
    public static RedpagerProxy instance = new RedpagerProxy();

    @Override
    public String getModuleClassName() {
        return "com.obvalin.redpaper.RedpagerModule";
    }

    @Override
    public Module<IRedpagerUI, IRedpagerServer> getDefaultModule() {
        return new DefaultModule();
    }
}
