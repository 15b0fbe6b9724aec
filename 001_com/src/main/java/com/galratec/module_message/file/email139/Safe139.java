package com.galratec.module_message.file.email139;

/**
 * Opens the reply of the 139 cloud-disk / mail sign-in server, which seals it with the session token. That
 * sealing is the server's own and is not known here: a reply that comes as plain XML is handed on as it is,
 * any other gives an empty text (no token, so the sign-in fails).
 */
public class Safe139 {

    public static String work(String token, String reply) {
        // Only the check trims; a reply that passes is handed on with any leading blanks it had.
        if (reply != null && reply.trim().startsWith("<")) {
            return reply;
        }
        // A null reply, or any reply that doesn't open with "<", gives empty text, never null.
        return "";
    }
}
