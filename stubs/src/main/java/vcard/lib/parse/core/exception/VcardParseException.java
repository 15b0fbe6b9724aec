// Stand-in for the vCard parsing library's exception (vcard.lib.parse, not served by Maven Central): a
// business card's text that can't be read as a vCard. The a_vcard stand-in's VCardException is one.
package vcard.lib.parse.core.exception;

public class VcardParseException extends Exception {

    public VcardParseException(String message) {
        super(message);
    }
}
