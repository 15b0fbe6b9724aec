// Stand-in for an obfuscated Base64 codec (the wallet signs its requests with it): a(bytes) is the
// Base64 text of the bytes.
package org.a.a.a;

import java.util.Base64;

public class a_2 {
    public static byte[] a(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
