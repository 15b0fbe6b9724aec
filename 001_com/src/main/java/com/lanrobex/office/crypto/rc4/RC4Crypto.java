/*
 * Picks an RC4 decryption scheme from the version numbers at the start of an encryption header
 * stream, and builds it with password verification enabled.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.IOException;
import java.io.InputStream;

public final class RC4Crypto {

    private RC4Crypto() {
    }

    public static RC4Base create(InputStream encryptionHeader, String password)
            throws UnsupportedCryptographyException, FileCorruptedException,
            IOException, PasswordInvalidException {
        RC4Base encryption;
        // These are two 16-bit little-endian values. Version 1.1 selects the plain RC4 scheme, and
        // 2.2, 3.2 or 4.2 select the CryptoAPI scheme. Anything else, such as 1.2, is unsupported.
        final short vMajor = LittleEndian.readShort(encryptionHeader);
        final short vMinor = LittleEndian.readShort(encryptionHeader);

        if (vMajor == 1 && vMinor == 1) {

            // RC4 only
            RC4EncryptionHeader eh = new RC4EncryptionHeader(encryptionHeader);
            // Passing true makes the constructor check the password against the verifier, so a
            // wrong password fails here with PasswordInvalidException.
            encryption = new RC4Encryption(password, eh, true);
        } else if ((vMajor == 2 || vMajor == 3 || vMajor == 4) && vMinor == 2) {
            // RC4 CryptoAPI

            RC4CryptoAPIEncryptionHeader eh = new RC4CryptoAPIEncryptionHeader(
                    encryptionHeader);
            encryption = new RC4CryptoAPIEncryption(password, eh, true);
        } else {
            throw new UnsupportedCryptographyException();
        }
        return encryption;
    }
}
