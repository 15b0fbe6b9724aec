/*
 * Packs a string into a one-entry ZIP archive and unpacks it again. The archive bytes are carried
 * inside a String using ISO-8859-1, so the bytes and characters line up one to one.
 */
package com.cmcc.api.fpp.login;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    /**
     * ISO-8859-1 maps every byte 0–255 to exactly one char and back, so binary ZIP data survives
     * the String round trip.
     */
    static final String CHARSET_NAME = "ISO-8859-1";

    public static String decompress(String param) throws IOException {
        // Null or empty input is returned unchanged.
        if (param != null && param.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            ByteArrayInputStream in = new ByteArrayInputStream(param.getBytes(CHARSET_NAME));
            ZipInputStream zin = new ZipInputStream(in);
            // Only the first entry is read; the loop ends when read returns -1 at the end of that
            // entry.
            ZipEntry entry = zin.getNextEntry();
            byte[] buffer = new byte[256];
            int offset = -1;

            while ((offset = zin.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            // The unpacked bytes are decoded with the platform default charset, matching the
            // getBytes() call in compress.
            param = out.toString();
        }

        return param;
    }

    public static String compress(String param) throws IOException {
        if (param != null && param.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zout = new ZipOutputStream(out);
            // The archive always holds a single entry named "0".
            ZipEntry entry = new ZipEntry("0");

            zout.putNextEntry(entry);
            zout.write(param.getBytes());
            zout.closeEntry();
            zout.close();
            param = out.toString(CHARSET_NAME);
        }

        return param;
    }
}
