/*
 * Binds the enterprise module's UI and server interfaces to a proxy, naming the module class by
 * its fully qualified name and supplying DefaultModule as the fallback. It also holds constants
 * shared by callers of the module.
 */
package com.fendarel.module.proxys.moduleenterprise;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class EnterPriseProxy extends Proxy<IEnterPriseUI, IEnterPriseServer> {

    /**
     * Bundle key that goes with the FROM_QR_CAPTURE value of 1 declared below.
     */
    public static final String BUNDLE_KEY_FROM_QR_CAPTURE = "bundle.key.qr.code";
    public static final int FROM_QR_CAPTURE = 1;

    public static final int REQUEST_CODE_FORWARD_MEETYOU_COMMON_MSG = 1537;

    /**
     * Shared instance; callers go through it instead of building their own proxy.
     */
    public static EnterPriseProxy instance = new EnterPriseProxy();

    @Override
    public String getModuleClassName() {
        return "com.galratec.module_enterprise.EnterPriseModule";
    }

    @Override
    public Module<IEnterPriseUI, IEnterPriseServer> getDefaultModule() {
        // A new DefaultModule is built on every call rather than shared.
        return new DefaultModule();
    }
}
