/*
 * Stand-in for the vCard library's node (a_vcard, a renamed copy of Android's old syncml vCard
 * code, not served under this name): one vCard, as the list of its properties.
 */
package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VNode {
    public String VName;
    public final List<Property> propList = new ArrayList<>();

    /** One line of the card: its name (upper case), its parameters (names upper case) and its value (decoded). */
    public static class Property {
        public String propName;
        public Map<String, String> params;
        public String propValue;
        public byte[] propValueBytes;
    }
}
