/*
 * Models a DrawingML audio CD element whose members are CD time elements and an optional extension
 * list, written in append order between its start and end tags. It has no attributes of its own,
 * so all of its content comes from the appended members.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AudioCD extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
		// Returns true for CT_AudioCDTime and CT_OfficeArtExtensionList instances and false for
		// anything else, including null; appendMember does not call it.
		return CT_AudioCDTime.class.isInstance(member)
				|| CT_AudioCDTime.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
    }

    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AudioCD cT_AudioCD = (CT_AudioCD)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> itr = cT_AudioCD.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			// The end tag uses the same namespace and tagName as the start tag so that the pair
			// match.
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AudioCD");
			System.err.println(ex);
		}
	}
}
