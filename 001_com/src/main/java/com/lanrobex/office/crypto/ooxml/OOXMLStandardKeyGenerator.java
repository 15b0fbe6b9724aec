/*
 * Derives an encryption key from a password and salt. The salted password is hashed, then rehashed
 * 50000 times with a little-endian counter, then hashed once more with block number 0, and
 * DeriveKey expands the result to the requested number of key bytes. The caller's MessageDigest is
 * used for every step, so it must start freshly reset, and its output length fixes the hash sizes
 * throughout. An optional observer receives progress during the loop.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.UnsupportedFileFormatException;
import com.lanrobex.util.ProgressObserver;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;

class OOXMLStandardKeyGenerator {

    /**
     * Builds a 64-byte buffer of hashFinal XORed with 0x36, pads it with 0x36 and hashes it to X1.
     * When the verifier hash is no longer than the key, a second buffer built with 0x5C gives X2,
     * and X1||X2 is returned. Example with SHA-1 and a 20-byte verifier hash: a 16-byte key gives
     * X1 alone (20 bytes), and a 32-byte key gives 40 bytes. hashFinal must not exceed 64 bytes.
     */
    private static byte[] DeriveKey(
            byte[] hashFinal,
            MessageDigest digest,
            int verifierHashSize,
            int keySizeInBytes) {
        byte[] temp = new byte[64];
        int i;
        for (i = 0; i < hashFinal.length; i++) {
            temp[i] = (byte) (hashFinal[i] ^ 0x36);
        }
        for (i = hashFinal.length; i < temp.length; i++) {
            temp[i] = (byte) 0x36;
        }
        byte[] X1 = digest.digest(temp);
        byte[] X2;
        if (verifierHashSize <= keySizeInBytes) {
            for (i = 0; i < hashFinal.length; i++) {
                temp[i] = (byte) (hashFinal[i] ^ 0x5C);
            }
            for (i = hashFinal.length; i < temp.length; i++) {
                temp[i] = (byte) 0x5C;
            }
            X2 = digest.digest(temp);
            byte[] key = new byte[X1.length + X2.length];
            System.arraycopy(X1, 0, key, 0, X1.length);
            System.arraycopy(X2, 0, key, X1.length, X2.length);
            return key;
        } else {
            return X1;
        }

    }

    /**
     * @param salt             Salt from <code>EncryptionVerifier</code>.
     * @param digest           Message digest algorithm.
     * @param password         The password string.
     * @param progressObserver Observer for cycle progress. This could be
     *                         <code>null</code> if not needed.
     */
    public static byte[] GenerateKey(
            final byte[] salt,
            final MessageDigest digest,
            final String password,
            ProgressObserver progressObserver, int verifierHashSize, int keySizeInBytes)
            throws UnsupportedFileFormatException {
        try {
            digest.update(salt);
            byte[] passwordBytes = password.getBytes("UTF-16LE");

            byte[] h0 = digest.digest(passwordBytes);

            theCycle(h0, digest, progressObserver);

            // The final hash is H(h0 || block 0 as four little-endian bytes).
            digest.update(h0);

            byte[] numberBuff = new byte[4];
            /* Little Endian :-( */
            LittleEndian.putInt(numberBuff, 0, 0);
            byte[] H_Final = digest.digest(numberBuff);

            byte[] x3 = DeriveKey(H_Final, digest, verifierHashSize, keySizeInBytes);
            byte[] encKey = new byte[keySizeInBytes];
            // Truncates to the key size. A keySizeInBytes larger than the derived length (20 or 40
            // bytes with SHA-1) makes arraycopy throw.
            System.arraycopy(x3, 0, encKey, 0, encKey.length);
            return encKey;
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedFileFormatException();
        }
    }

    /**
     * Rehashes in place 50000 times, and each round writes H(i as four little-endian bytes ||
     * hash) back into hash. This relies on hash having exactly the digest's output length, which
     * holds because it came from the same digest.
     */
    private static void theCycle(byte[] hash,
                                 MessageDigest digest,
                                 ProgressObserver progressObserver) {

        try {
            final int number_hashes = 50000;
            byte[] numberBuf = new byte[4];
            int foo = 0;
            int total_progress = 0;
            for (int i = 0; i < number_hashes; i++) {
                /* Little Endian :-( */
                LittleEndian.putInt(numberBuf, 0, i);
                digest.update(numberBuf);
                digest.update(hash);
                digest.digest(hash, 0, hash.length);

                // foo counts iterations since the last report, so notifications fall at i = 50,
                // 100, ..., 49950 and total_progress climbs from 1 to 999.
                if (progressObserver != null) {
                    if (foo == 50) {
                        foo = 0;
                        total_progress++;
                        progressObserver.notifyProgress(total_progress);
                    }
                }
                foo++;
            }
        } catch (DigestException e) {
            /* Should not happen. */
            throw new RuntimeException(e);
        }
    }
}
