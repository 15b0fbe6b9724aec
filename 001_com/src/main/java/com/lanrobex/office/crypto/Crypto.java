package com.lanrobex.office.crypto;

/**
 * A stream cipher over a document's bytes: crypt transforms bytes in place (encrypting and
 * decrypting are the same), skip moves on without transforming, initBlock restarts at a block.
 */
public interface Crypto {
    void crypt(byte[] buffer, int offset, int len);

    void skip(int numberOfBytes);

    void initBlock(int block);

    CryptionInfo getCryptionInfo();
}
