/*
 * IOException subtype that only passes its detail message up to IOException.
 */
package com.lanravio.http;

import java.io.IOException;

public class Base64DataException extends IOException {
    public Base64DataException(String detailMessage) {
        super(detailMessage);
    }
}
