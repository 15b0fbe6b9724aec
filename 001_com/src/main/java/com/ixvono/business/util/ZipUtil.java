package com.ixvono.business.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Unpacks a zip file, whose entries may be encrypted with a password (the zip format's traditional encryption),
 * as the enterprise address book's cache package is.
 */
public class ZipUtil {

    /**
     * The signatures that open the end-of-central-directory record, a central directory header and
     * a local header, read as little-endian ints.
     */
    private static final int EOCD = 0x06054b50;
    private static final int CENTRAL = 0x02014b50;
    private static final int LOCAL = 0x04034b50;

    /** Unpacks every file entry of the zip into dir (entries that would land outside it are refused). */
    public static void unZip(String zipPath, String dir, String password) throws IOException {
        File outDir = new File(dir);
        // The trailing separator keeps a sibling folder whose name starts with the same text (dir2
        // beside dir) from passing the startsWith check.
        String root = outDir.getCanonicalPath() + File.separator;
        try (RandomAccessFile zip = new RandomAccessFile(zipPath, "r")) {
            // Only this record gives the entry count and the central directory's offset.
            long eocd = findEocd(zip);
            // Offset 10 holds the total entry count (16 bits) and offset 16 the directory's start
            // (32 bits). The mask keeps that offset unsigned.
            zip.seek(eocd + 10);
            int count = readShort(zip);
            zip.seek(eocd + 16);
            long central = readInt(zip) & 0xFFFFFFFFL;
            for (int i = 0; i < count; i++) {
                zip.seek(central);
                if (readInt(zip) != CENTRAL) {
                    throw new IOException("bad central directory");
                }
                // Header fields: flags at 8, method at 10, CRC at 16, compressed size at 20, the
                // name, extra and comment lengths at 28, and the local header's offset at 42.
                zip.seek(central + 8);
                int flags = readShort(zip);
                int method = readShort(zip);
                zip.seek(central + 16);
                long crc = readInt(zip) & 0xFFFFFFFFL;
                long compressed = readInt(zip) & 0xFFFFFFFFL;
                zip.seek(central + 28);
                int nameLen = readShort(zip);
                int extraLen = readShort(zip);
                int commentLen = readShort(zip);
                zip.seek(central + 42);
                long local = readInt(zip) & 0xFFFFFFFFL;
                byte[] name = new byte[nameLen];
                zip.readFully(name);
                // The next header follows the 46-byte fixed part and the three variable fields.
                central += 46 + nameLen + extraLen + commentLen;

                // Flag bit 11 marks a UTF-8 name. Other names are read as ISO-8859-1, one
                // character per byte.
                String entry = new String(name, (flags & 0x800) != 0 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
                File out = new File(outDir, entry);
                // getCanonicalPath resolves "..", so an entry like "../x" is refused before
                // anything is written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target: " + entry);
                }
                // A directory entry only makes its folder.
                if (entry.endsWith("/")) {
                    out.mkdirs();
                    continue;
                }
                zip.seek(local);
                if (readInt(zip) != LOCAL) {
                    throw new IOException("bad local header: " + entry);
                }
                // The local name and extra lengths may differ from the central ones, so the data
                // start is taken from the local header: offset 30 plus both lengths.
                zip.seek(local + 26);
                int localName = readShort(zip);
                int localExtra = readShort(zip);
                zip.seek(local + 30 + localName + localExtra);
                // The size comes from the central directory, because with flag bit 3 the local
                // header may hold zero. Each entry is read whole into memory.
                byte[] data = new byte[(int) compressed];
                zip.readFully(data);
                // Bit 0 marks an encrypted entry. Bit 3 means the CRC was written after the data,
                // so the header's check byte can't be compared.
                if ((flags & 1) != 0) {
                    data = decrypt(data, password, crc, (flags & 8) != 0);
                }
                InputStream in = new ByteArrayInputStream(data);
                // Method 8 is deflate. The zip stores raw deflate data with no zlib header, hence
                // nowrap true. Method 0 is stored and is copied as is.
                if (method == 8) {
                    in = new InflaterInputStream(in, new Inflater(true));
                } else if (method != 0) {
                    throw new IOException("unsupported compression " + method + ": " + entry);
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // The CRC of the unpacked bytes catches a wrong password that the check byte
                // can't, and damaged data. When it fails, the file has already been written.
                CRC32 check = new CRC32();
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        check.update(buf, 0, n);
                        os.write(buf, 0, n);
                    }
                }
                if (check.getValue() != crc) {
                    throw new IOException("wrong password or damaged entry: " + entry);
                }
            }
        }
    }

    private static long findEocd(RandomAccessFile zip) throws IOException {
        // The record is at least 22 bytes and its comment at most 0xFFFF, so the search goes back
        // from length - 22 no further than that.
        for (long pos = zip.length() - 22; pos >= 0 && pos >= zip.length() - 22 - 0xFFFF; pos--) {
            zip.seek(pos);
            if (readInt(zip) == EOCD) {
                return pos;
            }
        }
        throw new IOException("not a zip file");
    }

    private static int readShort(RandomAccessFile f) throws IOException {
        // Zip stores numbers little-endian: low byte first.
        return f.read() | (f.read() << 8);
    }

    private static int readInt(RandomAccessFile f) throws IOException {
        return readShort(f) | (readShort(f) << 16);
    }

    /** Removes the traditional encryption: a 12-byte header, then the data, under keys made from the password. */
    private static byte[] decrypt(byte[] data, String password, long crc, boolean descriptor) throws IOException {
        // Fewer than 12 bytes can't hold the encryption header.
        if (password == null || data.length < 12) {
            throw new IOException("encrypted entry without a password");
        }
        // The format's fixed starting keys. The password's bytes are taken as UTF-8.
        int[] keys = {0x12345678, 0x23456789, 0x34567890};
        for (byte b : password.getBytes(StandardCharsets.UTF_8)) {
            update(keys, b);
        }
        byte[] out = new byte[data.length - 12];
        // The 12 header bytes are decrypted too, because each plain byte moves the keys on for the
        // next.
        for (int i = 0; i < data.length; i++) {
            int temp = (keys[2] & 0xFFFF) | 2;
            byte plain = (byte) (data[i] ^ ((temp * (temp ^ 1)) >>> 8));
            update(keys, plain);
            if (i >= 12) {
                out[i - 12] = plain;
            } else if (i == 11 && !descriptor && (plain & 0xFF) != ((crc >>> 24) & 0xFF)) {
                throw new IOException("wrong password");
            }
        }
        return out;
    }

    private static void update(int[] keys, byte b) {
        keys[0] = crc(keys[0], b);
        // The multiply wraps in 32-bit int arithmetic, which the key schedule relies on.
        keys[1] = (keys[1] + (keys[0] & 0xFF)) * 134775813 + 1;
        keys[2] = crc(keys[2], (byte) (keys[1] >>> 24));
    }

    private static int crc(int crc, byte b) {
        // One byte step of the same CRC-32 that zip uses for its checksums.
        int c = (crc ^ b) & 0xFF;
        for (int k = 0; k < 8; k++) {
            c = (c & 1) != 0 ? (c >>> 1) ^ 0xEDB88320 : c >>> 1;
        }
        return (crc >>> 8) ^ c;
    }
}
