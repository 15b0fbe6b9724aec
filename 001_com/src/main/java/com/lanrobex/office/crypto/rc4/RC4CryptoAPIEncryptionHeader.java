/*
 * Wraps an EncryptionHeader and an EncryptionVerifier for RC4 with SHA-1 under the CryptoAPI
 * scheme. The no-argument constructor builds defaults for writing a new file. The stream
 * constructor parses a copy of the flags, the header and the verifier, rejecting any combination
 * the RC4 code cannot handle. write emits the same layout that the stream constructor reads.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RC4CryptoAPIEncryptionHeader {
    public final String CSP = "Microsoft Enhanced Cryptographic Provider v1.0";
    private static final int VERIFIER_HASH_SIZE = 20;

    /**
     * Key size in bits; 128 by default.
     */
    private int keySize = 128;

    private EncryptionHeader header;
    private EncryptionVerifier verifier;

    /**
     * The defaults are the CryptoAPI and DocProps flags, RC4, SHA-1, a 128-bit key, provider type
     * 1 and a 20-byte verifier hash.
     */
    public RC4CryptoAPIEncryptionHeader() {
        header = new EncryptionHeader(EncryptionHeader.FLAG_CryptoAPI
                | EncryptionHeader.FLAG_DocProps, EncryptionHeader.ALG_ID_RC4,
                EncryptionHeader.ALG_ID_HASH_SHA1, keySize, 1, CSP);
        verifier = new EncryptionVerifier(VERIFIER_HASH_SIZE);
    }

    public RC4CryptoAPIEncryptionHeader(InputStream encryptionHeader)
            throws UnsupportedCryptographyException, FileCorruptedException, IOException {

        // The flags appear once before the header and again inside it, and both copies must pass.
        checkFlags(LittleEndian.readInt(encryptionHeader));
        header = new EncryptionHeader(encryptionHeader);
        checkFlags(header.flags);
        if (header.algId != EncryptionHeader.ALG_ID_RC4) {
            throw new UnsupportedCryptographyException();
        }
        if (header.hashId != EncryptionHeader.ALG_ID_HASH_SHA1) {
            throw new UnsupportedCryptographyException();
        }
        keySize = header.keySize;
        // A key size of 0 means 40 bits. The result must lie in 40..128 and be a multiple of 8, so
        // 56 passes and 60 fails.
        if (keySize == 0) {
            keySize = 0x28;
        }
        if (keySize < 0x28 || keySize > 0x80) {
            throw new UnsupportedCryptographyException();
        }
        if ((keySize & 7) != 0) {
            throw new UnsupportedCryptographyException();
        }
        if (header.providerType != 1) {
            throw new UnsupportedCryptographyException();
        }
        verifier = new EncryptionVerifier(encryptionHeader,
                VERIFIER_HASH_SIZE);
        if (verifier.verifierHashSize != VERIFIER_HASH_SIZE) {
            throw new UnsupportedCryptographyException();
        }
    }

    /**
     * Only the CryptoAPI, External and AES bits matter. Examples: 0x0C leaves 0x04 and passes;
     * 0x10 alone is unsupported; 0x14 is treated as corrupt; 0x24 is unsupported because AES is
     * set.
     */
    private static void checkFlags(int flags)
            throws UnsupportedCryptographyException, FileCorruptedException {
        int mask = EncryptionHeader.FLAG_CryptoAPI | EncryptionHeader.FLAG_External
                | EncryptionHeader.FLAG_AES;
        int m = flags & mask;
        // Document is encrypted with crypto API, and not external
        if (m == EncryptionHeader.FLAG_External) {
            throw new UnsupportedCryptographyException();
        }
        if ((m & EncryptionHeader.FLAG_External) != 0) {
            throw new FileCorruptedException();
        }
        if (m != EncryptionHeader.FLAG_CryptoAPI) {
            throw new UnsupportedCryptographyException();
        }
    }

    public int getKeySize() {
        return keySize;
    }

    public EncryptionHeader getHeader() {
        return header;
    }

    public EncryptionVerifier getVerifier() {
        return verifier;
    }

    public int write(final OutputStream encryptionHeader) throws IOException {
        LittleEndian.putInt(header.flags, encryptionHeader);
        // Returns the total bytes written: four for the leading flags plus what the header and
        // verifier report.
        int size = 4;
        size += header.write(encryptionHeader);
        size += verifier.write(encryptionHeader);
        return size;
    }
}
