/*
 * Writes an element in the WordprocessingML main namespace with optional val and target
 * attributes, followed by any appended children in the order they were added. isValidateMember
 * rejects every type, while appendMember stores any element, because the two methods are
 * independent.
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
public class CT_OptimizeForBrowser extends OfficeElement{
	private static final long serialVersionUID = -1L;

	@Nullable
	public String val;
	@Nullable
	public String target;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_OptimizeForBrowser() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return (members.iterator());
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member throws NullPointerException here. Any other member gets false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement wmlObject, XmlSerializer s, String tagName) {
		try {
			CT_OptimizeForBrowser wmlT = (CT_OptimizeForBrowser)wmlObject;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Both attributes are written right after startTag and before any child, as
			// XmlSerializer requires. The order is val then target, and each null value is
			// skipped.
			if (wmlT.val != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", wmlT.val.toString());
			}
			if (wmlT.target != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "target", wmlT.target.toString());
			}

			Iterator<OfficeElement> its = wmlT.getMembers();
			while(its.hasNext()) {
				OfficeElement subWmlObject = its.next();
				// Each child's own getTagName result becomes its element name. The tagName
				// parameter names only the outer element.
				subWmlObject.serialize(subWmlObject, s, subWmlObject.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// The error is printed, not rethrown, so the output so far stays in the serializer,
			// possibly without this end tag.
			System.err.println("CT_OptimizeForBrowser");
			System.err.println(e);			
		}
	}

}
