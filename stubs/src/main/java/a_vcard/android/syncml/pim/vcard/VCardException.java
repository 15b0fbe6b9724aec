/* Stand-in for the vCard library's exception (a_vcard, not served under this name): a card that can't be read. */
package a_vcard.android.syncml.pim.vcard;

public class VCardException extends Exception {
    public VCardException(String message) {
        super(message);
    }
}
