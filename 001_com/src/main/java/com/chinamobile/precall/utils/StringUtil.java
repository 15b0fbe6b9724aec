/*
 * Produces request IDs as random 36-character UUID strings.
 */
package com.chinamobile.precall.utils;

import java.util.UUID;

public class StringUtil {
    public static String generateRequestID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
