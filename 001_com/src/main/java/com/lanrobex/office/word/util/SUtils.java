/*
 * String helpers for text: they replace non-printable characters, read a whole stream into one
 * string or into lines, and turn a string into a Base64 token and back. Each method is static and
 * keeps no state. asToken and fromToken are inverses only when both sides use the same platform
 * default charset.
 */
package com.lanrobex.office.word.util;

import android.text.TextUtils;

import com.lanrobex.office.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class SUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The length stays the same: each char that is not graphic and is not a space, newline or tab
     * becomes a space, so "a\rb" yields "a b". A null raw throws.
     */
    public static String clean(String raw) {

        char[] chs = raw.toCharArray();
        StringBuilder sb = new StringBuilder();

        for (char ch : chs) {
            if (TextUtils.isGraphic(ch) || ch == ' ' || ch == '\n'
                    || ch == '\t') {
                sb.append(ch);
            } else {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    /**
     * Reads 1024-char chunks in the default charset until read returns -1, then closes the reader
     * and with it the stream.
     */
    public static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        Reader r = new InputStreamReader(in);
        char[] buf = new char[1024];

        while (true) {
            int read = r.read(buf);
            if (read == -1) {
                break;
            }
            sb.append(buf, 0, read);
        }
        r.close();

        return sb.toString();
    }

    /**
     * Scanner splits on line breaks, and empty input gives an empty array.
     */
    public static String[] readLines(InputStream in) throws IOException {
        List<String> list = new ArrayList<String>();
        Scanner sc = new Scanner(in);
        while (sc.hasNextLine()) {
            list.add(sc.nextLine());
        }

        return list.toArray(new String[] {});
    }

    public static String asToken(String raw) {
        byte[] data = raw.getBytes();
        return encodeBase64(data);
    }

    public static String fromToken(String token) {
        byte[] data = decodeBase64(token);
        return new String(data);
    }

    private static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, 2);
    }

    private static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, 2);
    }
}
