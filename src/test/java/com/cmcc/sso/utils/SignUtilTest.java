package com.cmcc.sso.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own signature, as the SDK reads it for the app check. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {
    @Test
    public void readsOwnSignatureOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These are arbitrary certificate bytes, and getSign must return them unchanged.
        byte[] cert = {0x30, 0x03, 0x02, 0x01, 0x01};
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The app's own lookup reads the package manager's stored info, which is edited here.
        info.signatures = new Signature[] {new Signature(cert)};

        assertArrayEquals(cert, SignUtil.getSign(app, app.getPackageName()));
        // only the calling app's own package is answered
        assertNull(SignUtil.getSign(app, "com.other.app"));
        // The public key is likewise withheld for another package.
        assertNull(SignUtil.getPublicKey(app, "com.other.app"));
    }
}
