/*
 * Models a DrawingML font scheme with a required name attribute and an ordered list of children,
 * and writes it to an XmlPull serializer in the DrawingML main namespace. appendMember stores
 * children without checking them, and isValidateMember is a separate check that accepts font
 * collections and extension lists. serialize emits name, then each child in insertion order under
 * the child's own tag name.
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
public class CT_FontScheme extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String name;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * CT_FontCollection is tested twice to no effect; the check looks at the member
	 * itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_FontCollection.class.isInstance(member) || CT_FontCollection.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_FontScheme el = (CT_FontScheme)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// A null name throws here. The exception is printed and swallowed, so no children
				// or end tag follow.
				s.attribute("", "name", el.name.toString());
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_FontScheme");
			System.err.println(e);
		}
	}


}
