/*
 * Writes the root document element: an optional conformance attribute, then the appended children
 * in append order, in the main WordprocessingML namespace. isValidateMember accepts CT_Background
 * and CT_Body children and their subclasses. It checks neither their order nor how many there are,
 * and appendMember does not call it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Document extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String conformance;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Document() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<CT_Background> validateClass = CT_Background.class;
		// getClass runs before any test, so a null element throws NullPointerException.
		// isAssignableFrom also accepts subclasses of either accepted type.
		Class<? extends OfficeElement> elementClass = element.getClass();
		if (validateClass.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_Body.class.isAssignableFrom(elementClass)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			CT_Document elem = (CT_Document) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// A null conformance leaves the attribute out. This step must stay before the member
			// loop, since attributes are accepted only while the start tag is open.
			if (elem.conformance != null) {
				prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "conformance", elem.conformance.toString());
			}
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Document");
			System.err.println(e);
		}
	}

}
