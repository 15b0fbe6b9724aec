/*
 * Holds the ordered children of a DrawingML font collection and writes them to an XmlPull
 * serializer, wrapped in one element of the DrawingML main namespace. Children go in through
 * appendMember and come out through getMembers in insertion order; serialize walks that iterator
 * and lets each child write itself. isValidateMember accepts text fonts, supplemental fonts and
 * extension lists, but appendMember does not consult it, so any element, including null, can be
 * stored.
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
public class CT_FontCollection extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * CT_TextFont is tested three times, so those repeats change nothing; each test is given the
	 * member itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_TextFont.class.isInstance(member) || CT_TextFont.class.isInstance(member) || CT_TextFont.class.isInstance(member)
				|| CT_SupplementalFont.class.isInstance(member) || CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_FontCollection el = (CT_FontCollection)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			// A failure from any child is caught here, printed and swallowed, so the remaining
			// children and the end tag are skipped.
			System.err.println("CT_FontCollection");
			System.err.println(e);
		}
	}


}
