package com.ixvono.core.juphoonwrapper.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ixvono.business.service.RcsService;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.zenrimex.cmcc.app.lemon.MtcModCom;
import com.zenrimex.cmcc.app.zmf.Zmf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Jobs 6 to 9 behind the engine's native front: with the media library's front {@link Zmf} answering as if its
 * native library had loaded (a test shadow; the engine's other native functions are Robolectric's no-ops), the
 * service's engine start goes on to the project's licence step and is refused there: the tree ships no
 * {@code license.sign}, the engine's first module registration refuses, and init ends with
 * {@code RESULT_LICENSE_EXPIRED}, so the engine is never ready to sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenrimex.cmcc.app",
        shadows = {ZenrimexSdkInitWrapperTest.ShadowZmf.class, ZenrimexSdkInitWrapperTest.ShadowMtcModCom.class})
public class ZenrimexSdkInitWrapperTest {

    /** The media library's Java front as if its native side had loaded: it starts and offers no native audio. */
    @Implements(Zmf.class)
    public static class ShadowZmf {
        @Implementation
        protected static int zmfInitialize(String packageName, String libdir, int sdkVersion) {
            return 0;
        }

        @Implementation
        protected static String zmfTraits() {
            return "";
        }
    }

    /** The engine's common module registration, which checks the licence in the engine: without one it refuses. */
    @Implements(MtcModCom.class)
    public static class ShadowMtcModCom {
        @Implementation
        protected static int Mtc_ModCom_Register() {
            return 1;
        }
    }

    @Test
    public void engineStartIsRefusedAtTheLicenceCheck() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RcsService.class).create();

        ZenrimexSdkInitWrapper engine = (ZenrimexSdkInitWrapper) SdkWrapperManager.getSdkInitWrapper();
        assertEquals(ZenrimexSdkInitWrapper.RESULT_LICENSE_EXPIRED, engine.getInitResult());
        assertFalse(engine.hasInit());
        assertFalse(new File(app.getFilesDir(), "license.sign").exists());
    }
}
