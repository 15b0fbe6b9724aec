/*
 * Checked exception whose only state is the caller's message string.
 */
package com.brinofen.ipos2.excepion;

public class SDUnavailableException extends Exception {
    private String msg = null;

    public SDUnavailableException(String extra) {
        this.msg = extra;
    }

    @Override
    public String getMessage() {
        // Returns null when the constructor was given null, since no fallback text exists.
        return msg;
    }
}
