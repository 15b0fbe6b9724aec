// Stand-in for the SSO SDK's native key handler (libkh, a device library that can't load on the JVM): a
// Robolectric shadow of its Java front KeyHandlerNative, named in the host's settings (robolectric.properties),
// so that every run has it. It keeps each negotiated key in its file under the key directory, derives a token
// from it and clears the keys. The library's hidden secrets stay absent.
package com.cmcc.sso.standin;

import android.content.Context;

import com.cmcc.sso.auth.KeyHandlerNative;
import com.cmcc.sso.common.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(KeyHandlerNative.class)
public class ShadowKeyHandlerNative {

    /** KeyHandlerNative's key directory, which its Java side reads. */
    private static Field path() throws ReflectiveOperationException {
        Field path = KeyHandlerNative.class.getDeclaredField("path");
        path.setAccessible(true);
        return path;
    }

    @Implementation
    protected static void initNativeEnv(Context context) throws ReflectiveOperationException {
        path().set(null, Config.getContextKsDir(context.getFilesDir().getPath()));
    }

    private static File ks(String ksFileName) throws ReflectiveOperationException {
        return new File((String) path().get(null), ksFileName);
    }

    private static boolean save(String ksFileName, String key) {
        try {
            Files.write(ks(ksFileName).toPath(), key.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** clear all user info: every key goes */
    @Implementation
    protected static void b() throws ReflectiveOperationException {
        File[] keys = new File((String) path().get(null)).listFiles();
        if (keys != null) {
            for (File key : keys) {
                key.delete();
            }
        }
    }

    /** key from a password or SMS code login */
    @Implementation
    protected static boolean e(String ksFileName, String ha1, String nonce, String cnonce, long lifePeriod,
            String btid, long sqn, String token, String signature) {
        return save(ksFileName, ha1 + ":" + nonce + ":" + cnonce + ":" + btid);
    }

    /** token for the given use count, with the one trailing character that getToken strips */
    @Implementation
    protected static String d(String ksFileName, String username, String passid, long count) {
        try {
            byte[] key = Files.readAllBytes(ks(ksFileName).toPath());
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(key);
            md.update((passid + ":" + count).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb + "\n";
        } catch (Exception e) {
            return null;
        }
    }
}
