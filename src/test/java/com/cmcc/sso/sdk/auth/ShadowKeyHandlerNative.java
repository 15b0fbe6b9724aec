package com.cmcc.sso.sdk.auth;

import android.content.Context;

import com.cmcc.sso.auth.KeyHandlerNative;
import com.cmcc.sso.common.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test stand-in for the SDK's native key handler (libkh, a device library that can't load on the JVM): keeps
 * each negotiated key in its file under the key directory and derives a token from it.
 */
@Implements(KeyHandlerNative.class)
public class ShadowKeyHandlerNative {

    @Implementation
    protected static void initNativeEnv(Context context) {
        ReflectionHelpers.setStaticField(KeyHandlerNative.class, "path",
                Config.getContextKsDir(context.getFilesDir().getPath()));
    }

    private static File ks(String ksFileName) {
        String path = ReflectionHelpers.getStaticField(KeyHandlerNative.class, "path");
        return new File(path, ksFileName);
    }

    private static boolean save(String ksFileName, String key) {
        try {
            Files.write(ks(ksFileName).toPath(), key.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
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
