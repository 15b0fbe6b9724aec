/*
 * Holds the fields of an encryption header and converts them to and from a little-endian stream
 * layout. The layout is a byte count, flags, a must-be-zero extra size, algorithm, hash, key size,
 * provider type, eight reserved bytes and a UTF-16LE provider name. The stream constructor and
 * write use the same field order. The constants give the flag bits and algorithm identifiers that
 * callers compare against.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptionHeader {

    public static final int FLAG_CryptoAPI = 0x00000004;
    public static final int FLAG_DocProps = 0x00000008;
    public static final int FLAG_External = 0x00000010;
    public static final int FLAG_AES = 0x00000020;

    public static final int ALG_ID_AES128 = 0x0000660E;
    public static final int ALG_ID_AES192 = 0x0000660F;
    public static final int ALG_ID_AES256 = 0x00006610;
    public static final int ALG_ID_HASH_SHA1 = 0x00008004;
    public static final int ALG_ID_RC4 = 0x00006801;


    public final int flags;
    public final int algId;
    public final int hashId;
    public final int keySize;
    public final int providerType;
    public final String csp;

    public EncryptionHeader(int flags, int algId, int hashId, int keySize, int providerType, String csp) {
        this.flags = flags;
        this.algId = algId;
        this.hashId = hashId;
        this.keySize = keySize;
        this.providerType = providerType;
        this.csp = csp;
    }

    public EncryptionHeader(InputStream encryptionHeader) throws IOException {
        // size counts the bytes after itself. Each fixed field read subtracts its width, so what
        // remains is the length of the provider name.
        int size = LittleEndian.readInt(encryptionHeader);
        flags = LittleEndian.readInt(encryptionHeader);
        size -= 4;
        int sizeExtra = LittleEndian.readInt(encryptionHeader);
        size -= 4;
        // A nonzero extra size is rejected as corruption.
        if (sizeExtra != 0) {
            throw new FileCorruptedException();
        }

        algId = LittleEndian.readInt(encryptionHeader);
        size -= 4;
        hashId = LittleEndian.readInt(encryptionHeader);
        size -= 4;
        keySize = LittleEndian.readInt(encryptionHeader);
        size -= 4;
        providerType = LittleEndian.readInt(encryptionHeader);
        size -= 4;

        // Skips the two reserved ints that write emits as zeros.
        encryptionHeader.skip(8);
        size -= 8;

        // Example: a size of 0x5C leaves 0x5C - 32 = 60 bytes for the name.
        byte[] cspBuf = readBytes(encryptionHeader, size);
        csp = new String(cspBuf, "UTF-16LE");
    }

    /**
     * Reads exactly size bytes in chunks of at most 4096. It throws FileCorruptedException for a
     * negative size or when the stream ends early. The initial buffer capacity is capped, so a
     * large declared size does not allocate everything up front.
     */
    private static byte[] readBytes(InputStream in, int size) throws IOException {
        if (size < 0) {
            throw new FileCorruptedException();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
        byte[] buf = new byte[4096];
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n <= 0) {
                throw new FileCorruptedException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public int write(OutputStream encryptionHeader) throws IOException {
        byte[] cspBuf = csp.getBytes("UTF-16LE");
        // Counts the eight ints after the size field (32 bytes), a two-byte zero terminator and
        // the name. Example: a 10-character name gives 32 + 2 + 20 = 54.
        int size = 32 + 1 * 2 + cspBuf.length;
        LittleEndian.putInt(size, encryptionHeader);
        LittleEndian.putInt(flags, encryptionHeader);
        LittleEndian.putInt(0, encryptionHeader);
        LittleEndian.putInt(algId, encryptionHeader);
        LittleEndian.putInt(hashId, encryptionHeader);
        LittleEndian.putInt(keySize, encryptionHeader);
        LittleEndian.putInt(providerType, encryptionHeader);
        LittleEndian.putInt(0, encryptionHeader);
        LittleEndian.putInt(0, encryptionHeader);
        encryptionHeader.write(cspBuf);

        LittleEndian.putShort(encryptionHeader, (short) 0);
        // Adds the size field itself, so the return value is the total number of bytes written.
        return size + 4;
    }

}
