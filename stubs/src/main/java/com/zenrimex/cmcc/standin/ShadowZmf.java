// Stand-in for the media library's native side (libzmf, a device library that can't load on the JVM): a
// Robolectric shadow of its Java front zmf.Zmf, named in the host's settings (robolectric.properties), so
// that every run has it. The library loads and starts, and offers none of its native drivers (audio, render,
// camera): the Java ones are used. The engine's other native functions (com.zenrimex.cmcc.app, instrumented
// by the same settings) do nothing and answer zero, as an engine that never started; its licence check, in the
// module registration (lemon.MtcModCom), refuses.
package com.zenrimex.cmcc.standin;

import com.zenrimex.cmcc.app.zmf.Zmf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Zmf.class)
public class ShadowZmf {

    @Implementation
    protected static int zmfInitialize(String packageName, String libdir, int sdkVersion) {
        return 0;
    }

    @Implementation
    protected static String zmfTraits() {
        return "";
    }
}
