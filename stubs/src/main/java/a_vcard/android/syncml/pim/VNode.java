// Stand-in for the a_vcard library (Android's syncml vCard parser, not served by Maven Central):
// one parsed vCard, its properties in order.
package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

public class VNode {

    /** The type of the card, "VCARD". */
    public String VName;

    public final List<PropertyNode> propList = new ArrayList<>();
}
