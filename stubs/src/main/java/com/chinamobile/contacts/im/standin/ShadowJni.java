// Stand-in for the number-location library (cmccphonenumloc, a device library that can't load on the JVM): a
// Robolectric shadow of its Java front contacts.im.jni.Jni, named in the host's settings
// (robolectric.properties), so that every run has it. The library's number-range data is not in the sources, so
// no number's location is known: each lookup answers an empty location.
package com.chinamobile.contacts.im.standin;

import com.chinamobile.contacts.im.jni.Jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Jni.class)
public class ShadowJni {

    @Implementation
    protected static String findLoc(String phoneNumber) {
        return "";
    }

    @Implementation
    protected static String findSpecialLoc(String phoneNumber) {
        return "";
    }
}
