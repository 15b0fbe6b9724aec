/*
 * Derives RC4 keys with SHA-1 from a password and the header's salt. It either checks the password
 * against the stored verifier or generates a new verifier for a fresh header. The base hash h0 and
 * the key length kept in the info object are all that later blocks need: initBlock rekeys the
 * cipher for a block number from them, and the info can create a new cipher that shares them. A
 * single digest is reused for every hash, and each digest call finishes and resets it.
 */
package com.lanrobex.office.crypto.rc4;

import android.annotation.SuppressLint;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Not all terminology is adequately explained in this class. Security and
 * Cryptography is a complex subject to those who have not delved in to it. The
 * purpose here is to decrypt the document and not explain what each step in the
 * process is.
 * <p/>
 * If you wish to understand all the terminology used here you should read any
 * introductory material online into the RC4 and SHA-1 algorithms.
 */
public class RC4CryptoAPIEncryption extends RC4Base {

    private MessageDigest digest;

    /**
     * holds the key data derived from the password
     */
    private RC4CryptoAPIEncryptionInfo info;

    /**
     * Used by createCipher to rebuild a cipher from existing key data without a password. The RC4
     * state is keyed only once initBlock runs.
     */
    private RC4CryptoAPIEncryption(RC4CryptoAPIEncryptionInfo info) {
        createMDContext();
        this.info = info;
    }

    /**
     * Creates a new encryption for the given password and fills the header
     * with freshly generated verifier data.
     */
    public RC4CryptoAPIEncryption(String password,
                                  RC4CryptoAPIEncryptionHeader header) throws UnsupportedCryptographyException {
        this(password, header, false);
    }

    public RC4CryptoAPIEncryption(String password,
                                  RC4CryptoAPIEncryptionHeader eh, boolean verify) throws UnsupportedCryptographyException {

        createMDContext();

        if (verify) {
            verifyPassword(password, eh);
        } else {
            createStructFromPassword(password, eh);
        }
    }

    private void createMDContext() {
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedCryptographyException();
        }
    }

    /**
     * Computes h0 = SHA-1(salt || UTF-16LE password). The key size is converted from bits to
     * bytes, so 128 gives 16 and 40 gives 5.
     */
    private void setInfo(String password, RC4CryptoAPIEncryptionHeader eh)
            throws UnsupportedCryptographyException {
        try {

            info = new RC4CryptoAPIEncryptionInfo();
            byte[] passwordBuffer = password.getBytes("UTF-16LE");

            EncryptionVerifier ev = eh.getVerifier();
            digest.update(ev.salt);
            digest.update(passwordBuffer);

            info.h0 = digest.digest();
            info.keySize = eh.getKeySize() >> 3;
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    @SuppressLint("TrulyRandom")
    private void createStructFromPassword(String password,
                                          RC4CryptoAPIEncryptionHeader eh) throws UnsupportedCryptographyException {

        EncryptionVerifier ev = eh.getVerifier();
        // The salt must be randomized before setInfo reads it, because h0 depends on it.
        SecureRandom random = new SecureRandom();
        byte[] tmp = new byte[16];
        random.nextBytes(tmp);
        random.nextBytes(ev.salt);
        // This is the SHA-1 of the random 16-byte verifier: 20 bytes, which fits the 20-byte
        // verifier hash array of a newly built header.
        byte[] hash = digest.digest(tmp);

        setInfo(password, eh);
        initBlock(0);
        System.arraycopy(tmp, 0, ev.encryptedVerifier, 0, tmp.length);
        System.arraycopy(hash, 0, ev.encryptedVerifierHash, 0, hash.length);
        // The verifier and then the hash are encrypted with one continuing block-0 keystream.
        // verifyPassword decrypts in the same order, so swapping these two calls would break
        // verification.
        crypt(ev.encryptedVerifier, 0, ev.encryptedVerifier.length);
        crypt(ev.encryptedVerifierHash, 0, ev.encryptedVerifierHash.length);
    }

    /**
     * Decrypts copies so the header keeps its encrypted values. The password is accepted only if
     * the SHA-1 of the decrypted verifier equals the decrypted hash.
     */
    private void verifyPassword(String password,
                                RC4CryptoAPIEncryptionHeader eh) throws UnsupportedCryptographyException {
        setInfo(password, eh);
        initBlock(0);

        EncryptionVerifier ev = eh.getVerifier();
        byte[] verifier = ev.encryptedVerifier;
        byte[] verifierHash = ev.encryptedVerifierHash;
        byte[] verifier2 = new byte[verifier.length];
        byte[] verifierHash2 = new byte[verifierHash.length];
        System.arraycopy(verifier, 0, verifier2, 0, verifier.length);
        System.arraycopy(verifierHash, 0, verifierHash2, 0, verifierHash.length);
        crypt(verifier2, 0, verifier2.length);
        crypt(verifierHash2, 0, verifierHash2.length);

        byte[] checksum = digest.digest(verifier2);
        if (!Arrays.equals(checksum, verifierHash2)) {
            throw new PasswordInvalidException();
        }
    }

    @Override
    public void initBlock(int block) {
        // The block key is SHA-1(h0 || block as four little-endian bytes).
        digest.update(info.h0, 0, info.h0.length);
        digest.update((byte) ((block >> 0) & 0xFF));
        digest.update((byte) ((block >> 8) & 0xFF));
        digest.update((byte) ((block >> 16) & 0xFF));
        digest.update((byte) ((block >> 24) & 0xFF));
        byte[] hashVal = digest.digest();
        // A 5-byte (40-bit) key is zero-padded to 16 bytes before keying. Other sizes use the
        // first keySize bytes of the 20-byte hash, for example 16 bytes for 128 bits.
        if (info.keySize == 5) {
            byte[] hash40 = new byte[16];
            System.arraycopy(hashVal, 0, hash40, 0, info.keySize);
            prepareKey(hash40, 16);
        } else {
            prepareKey(hashVal, info.keySize);
        }
    }

    @Override
    public CryptionInfo getCryptionInfo() {
        return info;
    }

    public static class RC4CryptoAPIEncryptionInfo extends CryptionInfo {

        /**
         * These fields are private but reachable from the enclosing class, which fills them in
         * setInfo.
         */
        private byte[] h0;
        private int keySize;

        @Override
        public RC4Base createCipher() {
            return new RC4CryptoAPIEncryption(this);
        }
    }

}
