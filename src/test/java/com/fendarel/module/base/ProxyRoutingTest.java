package com.fendarel.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulebonuspoint.DefaultModule;
import com.fendarel.module.proxys.modulebonuspoint.IBonusPointsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A proxy reaches the module named by its class name, else its default module. */
@RunWith(RobolectricTestRunner.class)
public class ProxyRoutingTest {

    private static boolean loadable(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Test
    public void proxyLoadsTheNamedModuleOrItsDefault() {
        BonusPointsProxy proxy = BonusPointsProxy.instance;
        assertSame(proxy, BonusPointsProxy.instance);
        assertSame(proxy, BonusPointsProxy.instance);

        String expected = loadable(proxy.getModuleClassName()) ? proxy.getModuleClassName() : DefaultModule.class.getName();
        assertEquals(expected, proxy.getModule().getClass().getName());
        // one module per proxy: both interfaces come from it, call after call
        IBonusPointsServer server = proxy.getServiceInterface();
        assertSame(server, proxy.getServiceInterface());
        assertSame(proxy.getModule().getServiceInterface(), server);
    }

    @Test
    public void unknownModuleFallsBackToDefault() {
        Proxy<Object, Object> proxy = new Proxy<Object, Object>() {
            @Override
            public String getModuleClassName() {
                return "com.example.NoSuchModule";
            }

            @Override
            public Module<Object, Object> getDefaultModule() {
                return new Module<Object, Object>() {
                    @Override
                    public String getName() {
                        return "default";
                    }

                    @Override
                    public int getVersion() {
                        return 0;
                    }

                    @Override
                    public Object getUiInterface() {
                        return "ui";
                    }

                    @Override
                    public Object getServiceInterface() {
                        return "service";
                    }
                };
            }
        };
        assertEquals("ui", proxy.getUiInterface());
        assertEquals("service", proxy.getServiceInterface());
        assertEquals("default", proxy.getModule().getName());
    }
}
