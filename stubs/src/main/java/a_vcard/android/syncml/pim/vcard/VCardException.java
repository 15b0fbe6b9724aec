// Stand-in for the a_vcard library: a vCard that can't be read (the older vCard parser's VcardParseException,
// which the older forward screen catches).
package a_vcard.android.syncml.pim.vcard;

public class VCardException extends vcard.lib.parse.core.exception.VcardParseException {

    public VCardException(String message) {
        super(message);
    }
}
