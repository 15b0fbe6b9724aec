package com.lanrobex.office.crypto.rc4;

import android.annotation.SuppressLint;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import com.google.common.base.Preconditions;

/**
 * Not all terminology is adequately explained in this class. Security and
 * Cryptography is a complex subject to those who have not delved in to it. The
 * purpose here is to decrypt the document and not explain what each step in the
 * process is.
 * <p>
 * If you wish to understand all the terminology used here you should read any
 * introductory material online into the RC4 and MD5 algorithms.
 */
public class RC4Encryption extends RC4Base {

    private MessageDigest digest;

    /**
     * holds the key data derived from the password
     */
    private RC4EncryptionInfo info;

    private RC4Encryption(RC4EncryptionInfo info) {
        createMDContext();
        this.info = info;
    }

    /**
     * Creates a new encryption for the given password and fills the header
     * with freshly generated verifier data.
     */
    public RC4Encryption(String password, RC4EncryptionHeader header)
            throws UnsupportedCryptographyException {
        this(password, header, false);
    }

    public RC4Encryption(String password, RC4EncryptionHeader eh, boolean verify)
            throws UnsupportedCryptographyException, PasswordInvalidException {

        createMDContext();
        info = new RC4EncryptionInfo();
        if (verify) {
            verifyPassword(password, eh);
        } else {
            createStructFromPassword(password, eh);
        }
    }

    private void createMDContext() throws UnsupportedCryptographyException {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    /**
     * Uses the password to derive a key and the key then gets truncated to
     * determine the final key.
     */
    private void genH1(String password, byte[] salt)
            throws UnsupportedCryptographyException {

        int passwordLength = password.length();

        // Passwords longer than 16 characters are rejected.
        Preconditions.checkArgument(passwordLength <= 16);

        try {
            // Only the first 5 bytes of the password hash are used, each repeated with the salt 16
            // times.
            byte[] key = digest.digest(password.getBytes("UTF-16LE"));
            for (int i = 0; i < 16; i++) {
                digest.update(key, 0, 5);
                digest.update(salt);
            }
            // h1 is the MD5 of those 16 repeats, 16 × (5 + 16) = 336 bytes.
            digest.digest(info.h1, 0, 16);
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCryptographyException(e);
        } catch (DigestException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }


    @SuppressLint("TrulyRandom")
    private void createStructFromPassword(String password,
                                          RC4EncryptionHeader eh) throws UnsupportedCryptographyException {

        Preconditions.checkArgument(password.length() <= 16);

        try {
            SecureRandom random = new SecureRandom();
            final byte[] salt = eh.salt;
            random.nextBytes(salt);
            random.nextBytes(eh.encryptedVerifier);

            // The verifier hash is MD5 of the 16 plain verifier bytes, stored before both are
            // encrypted.
            digest.update(eh.encryptedVerifier, 0, 16);

            digest.digest(eh.encryptedVerifierHash, 0, 16);

            genH1(password, salt);
            initBlock(0);

            // Verifier then hash share one keystream from block 0; decryption must follow the same
            // order.
            crypt(eh.encryptedVerifier, 0, 16);
            crypt(eh.encryptedVerifierHash, 0, 16);
        } catch (DigestException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    private void verifyPassword(String password, RC4EncryptionHeader eh)
            throws UnsupportedCryptographyException, PasswordInvalidException {

        // An over-long password cannot match, so it is reported as invalid rather than failing the
        // precondition.
        if (password.length() > 16) {
            throw new PasswordInvalidException();
        }
        try {
            genH1(password, eh.salt);
            final byte[] encryptedVerifier = new byte[16];
            final byte[] encryptedVerifierHash = new byte[16];
            System.arraycopy(eh.encryptedVerifier, 0, encryptedVerifier, 0, 16);
            System.arraycopy(eh.encryptedVerifierHash, 0,
                    encryptedVerifierHash, 0, 16);
            initBlock(0);
            crypt(encryptedVerifier, 0, 16);
            crypt(encryptedVerifierHash, 0, 16);
            digest.update(encryptedVerifier, 0, 16);
            // Overwrites the decrypted verifier with its MD5 to compare against the decrypted
            // stored hash.
            digest.digest(encryptedVerifier, 0, 16);

            if (!Arrays.equals(encryptedVerifier, encryptedVerifierHash)) {
                throw new PasswordInvalidException();
            }
        } catch (DigestException e) {
            throw new UnsupportedCryptographyException(e);
        }
    }

    @Override
    public void initBlock(int block) {
        // Only 5 bytes of h1 feed the block key, giving 40-bit keys, stretched through MD5 into a
        // 16-byte RC4 key.
        digest.update(info.h1, 0, 5);
        digest.update((byte) ((block >> 0) & 0xFF));
        digest.update((byte) ((block >> 8) & 0xFF));
        digest.update((byte) ((block >> 16) & 0xFF));
        digest.update((byte) ((block >> 24) & 0xFF));
        prepareKey(digest.digest(), 16);
    }

    public static class RC4EncryptionInfo extends CryptionInfo {

        private byte[] h1 = new byte[16];

        @Override
        public RC4Base createCipher() {
            return new RC4Encryption(this);
        }

    }

    @Override
    public CryptionInfo getCryptionInfo() {
        return info;
    }

}
