package com.fendarel.module.proxys.modulemain;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

/**
 * Routes calls to the main module (login, session and the home screen), with DefaultModule as the
 * fallback.
 */
public class MainProxy extends Proxy<IMainUI, IMainServer> {

    public static MainProxy instance = new MainProxy();

    @Override
    public String getModuleClassName() {
        return "com.cmic.module_main.MainModule";
    }

    @Override
    public Module<IMainUI, IMainServer> getDefaultModule() {
        return new DefaultModule();
    }
}
