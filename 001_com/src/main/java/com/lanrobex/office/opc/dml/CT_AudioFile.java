/*
 * Models a DrawingML audio file reference made of a required link attribute in the relationships
 * namespace, an optional contentType and an optional extension list member. serialize writes the
 * start tag, then the attributes, then each member in append order and then the end tag, all on
 * the caller's XmlSerializer.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AudioFile extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
		// Only CT_OfficeArtExtensionList instances pass; null and other types return false.
		return CT_OfficeArtExtensionList.class.isInstance(member);
    }

    /* <attribute> */
    public @Nonnull String link;
    /**
     * contentType has no default, so serialize writes it only when it has been set.
     */
    public @Nullable String contentType;
    /* </attribute> */
    

	@Override
	public void serialize(OfficeElement e, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_AudioFile cT_AudioFile = (CT_AudioFile)e;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// link is the one attribute written in the relationships namespace, while the others
			// use the empty namespace; a null link throws here and the catch stops the write.
			xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link", cT_AudioFile.link.toString());
			if (cT_AudioFile.contentType != null) {
				xmlSerializer.attribute("", "contentType", cT_AudioFile.contentType.toString());
			}
			Iterator<OfficeElement> itr = cT_AudioFile.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_AudioFile");
			System.err.println(ex);
		}
	}
}
