/*
 * Stand-in for the vCard library's builder (a_vcard, not served under this name): collects the
 * cards that VCardParser reads.
 */
package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

public class VDataBuilder {
    public List<VNode> vNodeList = new ArrayList<>();
}
