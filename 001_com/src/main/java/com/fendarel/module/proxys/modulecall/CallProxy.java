/*
 * Binds the call module's UI and service interfaces to the Proxy base through one static instance,
 * a module class name string and a new DefaultModule per call.
 */
package com.fendarel.module.proxys.modulecall;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class CallProxy extends Proxy<ICallUI, ICallServer> {
    public static CallProxy instance = new CallProxy();

    @Override
    public Module<ICallUI, ICallServer> getDefaultModule() {
        return new DefaultModule();
    }

    @Override
    public String getModuleClassName() {
       return "com.galratec.module_call.CallModule";
    }
}
