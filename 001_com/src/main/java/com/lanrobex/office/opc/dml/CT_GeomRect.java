/*
 * Models a rectangle given by four required attributes l, t, r and b, plus an ordered child list,
 * and writes it to an XmlPull serializer in the DrawingML main namespace. Attributes are written
 * in the order l, t, r, b, then children in insertion order; the order of the fields in the class
 * does not affect the output.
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
public class CT_GeomRect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String b;
	@Nonnull
	public String l;
	@Nonnull
	public String r;
	@Nonnull
	public String t;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Rejects every member; a null member throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String nodeName){
		try { 
			CT_GeomRect el = (CT_GeomRect)element;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);
			{
				// A null attribute stops writing at that point; the exception is printed and
				// swallowed.
				s.attribute("", "l", el.l.toString());
				s.attribute("", "t", el.t.toString());
				s.attribute("", "r", el.r.toString());
				s.attribute("", "b", el.b.toString());
				for(Iterator<OfficeElement> iterator = el.getMembers();iterator.hasNext();)
				{
					OfficeElement e = iterator.next();
					e.serialize(e, s,e.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", nodeName);

		}catch (Exception e) {
			System.err.println("CT_GeomRect");
			System.err.println(e);
		}
	}


}
