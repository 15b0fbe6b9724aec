package com.ixvono.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Percent-encoding of text for SIP and HTTP parameters: as URLEncoder, with a space as "%20".
 */
public class RcsURLEncoder {

    /** The text encoded with the charset; null gives "", an unknown charset the text as it is. */
    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+". A "+" in the text is already "%2B", so this
            // replaces only spaces.
            return URLEncoder.encode(text, charset).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
