/*
 * Models an element with a z attribute, which starts from
 * ITypeFormatter.StringFormatter.valueOf("0"), plus an ordered list of child elements, and writes
 * itself to an XmlPull serializer in the DrawingML main namespace. No child type passes
 * isValidateMember, though appendMember stores whatever it is given.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FlatText extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public String z = ITypeFormatter.StringFormatter.valueOf("0");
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
			CT_FlatText el = (CT_FlatText)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// z is written unconditionally, so if z is set to null, toString throws. The
				// exception is then printed to standard error and swallowed, leaving the element
				// open.
				s.attribute("", "z", el.z.toString());
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_FlatText");
			System.err.println(e);
		}
	}


}
