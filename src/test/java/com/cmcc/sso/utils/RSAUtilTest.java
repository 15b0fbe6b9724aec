package com.cmcc.sso.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.sso.standin.SsoAuthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's key (the SDK's serverPublicKey.pem asset): its signatures and the encryption of passwords. */
@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void checksServerSignatures() throws Exception {
        SsoAuthServer server = new SsoAuthServer();
        RSAUtil rsa = RSAUtil.getInstance(RuntimeEnvironment.getApplication());
        String info = "{\"new_version\":\"2.9.7.0\"}";
        // The server's signature must verify over exactly these bytes, and both a changed version
        // string and a changed signature must fail.
        String signature = server.sign(info);
        assertTrue(rsa.verifyServer(info.getBytes(), signature));
        assertFalse(rsa.verifyServer("{\"new_version\":\"9.9.9.9\"}".getBytes(), signature));
        // Replacing characters one for one keeps the signature's length, so the refusal comes from
        // the check itself.
        assertFalse(rsa.verifyServer(info.getBytes(), signature.replace('A', 'B').replace('0', '1')));
        server.close();
    }

    @Test
    public void encryptsWithTheServersKey() {
        RSAUtil rsa = RSAUtil.getInstance(RuntimeEnvironment.getApplication());
        String first = rsa.byPublicKeyEncrypt("secret1");
        // one 1024-bit block as upper-case hex, padded at random each time
        assertEquals(256, first.length());
        assertTrue(first.matches("[0-9A-F]+"));
        assertNotEquals(first, rsa.byPublicKeyEncrypt("secret1"));
    }
}
