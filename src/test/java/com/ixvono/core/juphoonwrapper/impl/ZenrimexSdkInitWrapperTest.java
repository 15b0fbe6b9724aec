package com.ixvono.core.juphoonwrapper.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ixvono.business.service.RcsService;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Login, messages, calls and capability queries stop at the engine's licence: the service's engine start (RcsService, as the program starts it)
 * loads the media library (its stand-in) and goes on to the project's licence step, which is refused there: the
 * tree ships no {@code license.sign}, the engine's first module registration refuses, and init ends with
 * {@code RESULT_LICENSE_EXPIRED}, so the engine is never ready to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenrimexSdkInitWrapperTest {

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
