package com.lanrobex.office.crypto;

/**
 * What a verified password yields: enough to make a fresh cipher for each encrypted stream.
 */
public abstract class CryptionInfo {
    public abstract Crypto createCipher();
}
