/*
 * Holds a salt, an encrypted verifier and its encrypted hash, and reads or writes them in a
 * little-endian layout: salt size (which must be 16), salt, 16-byte verifier, hash size, then the
 * hash bytes.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptionVerifier {

    public byte[] salt = new byte[16];
    public byte[] encryptedVerifier = new byte[16];
    public int verifierHashSize;
    public byte[] encryptedVerifierHash;

    /**
     * Allocates zero-filled arrays for a caller to fill. verifierHashSize and the hash array
     * length both equal hashByte.
     */
    public EncryptionVerifier(int hashByte) {
        verifierHashSize = hashByte;
        encryptedVerifierHash = new byte[hashByte];
    }

    public EncryptionVerifier(InputStream encryptionVerifier, int encryptedVerifierHashLength) throws IOException {
        encryptedVerifierHash = new byte[encryptedVerifierHashLength];
        if (16 != LittleEndian.readInt(encryptionVerifier)) {
            throw new FileCorruptedException();
        }
        salt = new byte[16];
        // Each field is taken with one read call, and fewer bytes than expected counts as
        // corruption.
        if (16 != encryptionVerifier.read(salt)) {
            throw new FileCorruptedException();
        }
        if (16 != encryptionVerifier.read(encryptedVerifier)) {
            throw new FileCorruptedException();
        }
        // verifierHashSize is stored as read and is not compared with encryptedVerifierHashLength
        // here; callers check it.
        verifierHashSize = LittleEndian.readInt(encryptionVerifier);
        if (encryptedVerifierHashLength != encryptionVerifier.read(encryptedVerifierHash)) {
            throw new FileCorruptedException();
        }
    }

    public int write(OutputStream encryptionVerifier) throws IOException {
        LittleEndian.putInt(salt.length, encryptionVerifier);
        encryptionVerifier.write(salt);
        encryptionVerifier.write(encryptedVerifier);
        LittleEndian.putInt(verifierHashSize, encryptionVerifier);
        encryptionVerifier.write(encryptedVerifierHash);
        // The fixed part is 4 (salt size) + 16 (salt) + 16 (verifier) + 4 (hash size) = 40 bytes,
        // plus the hash, so a 20-byte hash gives 60.
        return encryptedVerifierHash.length + 40;

    }
}
