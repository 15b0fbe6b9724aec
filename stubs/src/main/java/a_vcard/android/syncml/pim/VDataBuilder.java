// Stand-in for the a_vcard library: collects the cards that VCardParser reads.
package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

public class VDataBuilder {

    public final List<VNode> vNodeList = new ArrayList<>();
}
