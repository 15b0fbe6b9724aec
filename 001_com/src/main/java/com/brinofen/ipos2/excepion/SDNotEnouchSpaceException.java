/*
 * Checked exception that carries a message string supplied by the caller.
 */
package com.brinofen.ipos2.excepion;

public class SDNotEnouchSpaceException extends Exception {
    private String msg = null;

    public SDNotEnouchSpaceException(String extra) {
        this.msg = extra;
    }

    @Override
    public String getMessage() {
        // Reads the field rather than Throwable's message, because the constructor never passes
        // the text to super.
        return msg;
    }
}
