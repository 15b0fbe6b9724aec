package cn.com.fennetec.shop.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 in lower-case hex: of a string (the shop's cache file names) and of a file (a download's check). */
public class MD5Util {

    public static String getMD5String(String s) {
        MessageDigest md = newDigest();
        // UTF-8 bytes, so the same text gives the same hash whatever the device's default charset.
        return toHex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** The file's MD5, or null when it can't be read. */
    public static String getFileMD5String(File file) {
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this isn't expected.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff gives 0 to 255, so each byte is two digits ("0a" for 10, "ff" for -1), 32
            // digits in all.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
