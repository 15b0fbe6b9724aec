/*
 * Models a geometry guide with required name and fmla attributes and an ordered child list,
 * serialized to an XmlPull serializer in the DrawingML main namespace. The attributes are written
 * name first, then fmla, before any child, and children follow in insertion order.
 * isValidateMember accepts no child, and appendMember does not consult it.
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
public class CT_GeomGuide extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String fmla;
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

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_GeomGuide el = (CT_GeomGuide)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// If name or fmla is null, toString throws. The exception is printed and
				// swallowed, leaving the start tag open.
				s.attribute("", "name", el.name.toString());
				s.attribute("", "fmla", el.fmla.toString());
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_GeomGuide");
			System.err.println(e);
		}
	}


}
