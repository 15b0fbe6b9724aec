/*
 * Models an element carrying a required val attribute plus an ordered list of child elements, and
 * writes itself to an XmlPull serializer in the DrawingML main namespace. Children are kept in
 * insertion order and written after the attribute, each under the tag name it reports.
 * isValidateMember accepts no child type.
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
public class CT_FixedPercentage extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String val;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Calling getClass makes a null member throw NullPointerException; any other member is
		// rejected.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_FixedPercentage el = (CT_FixedPercentage)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// val has no default, so a null val throws here after the start tag is out; the
				// catch below rethrows it unchecked.
				s.attribute("", "val", el.val.toString());
				// The attribute has to be written before the first child, because the serializer
				// only accepts attributes directly after a start tag.
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_FixedPercentage");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
