// Stand-in for the a_vcard library: one property line of a vCard, e.g. TEL;TYPE=CELL:123.
package a_vcard.android.syncml.pim;

import java.util.HashSet;
import java.util.Set;

public class PropertyNode {

    public String propName;
    public String propValue = "";
    /** The value split at ';' (structured values such as N and ORG). */
    public String[] propValueList = new String[0];
    /** TYPE parameters, upper case (CELL, WORK, PREF...). */
    public final Set<String> paramMap_TYPE = new HashSet<>();
    /** The decoded bytes of a BASE64 value (PHOTO). */
    public byte[] propValue_bytes;

    @Override
    public String toString() {
        return "propName:[" + propName + "], propValue:[" + propValue + "]";
    }
}
