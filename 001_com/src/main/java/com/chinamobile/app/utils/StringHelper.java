package com.chinamobile.app.utils;

/**
 * Text helpers for message content taken out of XML.
 */
public class StringHelper {

    /** Turns the XML character entities back into their characters. */
    public static String specialCharacterReplacement(String text) {
        if (text == null) {
            return null;
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
