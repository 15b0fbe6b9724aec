// Stand-in for the wallet's obfuscated RSA helper. The public key is the hex of a DER RSAPublicKey
// (modulus and exponent), as the wallet holds it.
// a(text, key) and encrypt(text, key) are the Base64 RSA encryption of the text; b(password, key)
// encrypts the password with a fresh AES key and gives {encrypted password, RSA-encrypted AES key}.
// Each answers null where the key can't be read.
package org.c.a.a;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class d {

    public String a(String text, String publicKey) {
        try {
            return Base64.getEncoder().encodeToString(rsa(publicKey, text.getBytes("UTF-8")));
        } catch (Exception ex) {
            return null;
        }
    }

    public String encrypt(String text, String publicKey) {
        return a(text, publicKey);
    }

    public String[] b(String password, String publicKey) {
        try {
            byte[] aesKey = new byte[16];
            new SecureRandom().nextBytes(aesKey);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String pwd = Base64.getEncoder().encodeToString(aes.doFinal(password.getBytes("UTF-8")));
            String key = Base64.getEncoder().encodeToString(rsa(publicKey, aesKey));
            return new String[] {pwd, key};
        } catch (Exception ex) {
            return new String[] {null, null};
        }
    }

    private static byte[] rsa(String publicKey, byte[] data) throws Exception {
        byte[] der = new BigInteger(publicKey, 16).toByteArray();
        int[] pos = {der[0] == 0 ? 1 : 0};
        readHeader(der, pos); // SEQUENCE
        BigInteger modulus = readInteger(der, pos);
        BigInteger exponent = readInteger(der, pos);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** Skips a DER tag and answers its length. */
    private static int readHeader(byte[] der, int[] pos) {
        pos[0]++;
        int len = der[pos[0]++] & 0xff;
        if (len > 0x80) {
            int n = len & 0x7f;
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (der[pos[0]++] & 0xff);
            }
        }
        return len;
    }

    private static BigInteger readInteger(byte[] der, int[] pos) {
        int len = readHeader(der, pos);
        byte[] value = new byte[len];
        System.arraycopy(der, pos[0], value, 0, len);
        pos[0] += len;
        return new BigInteger(1, value);
    }
}
