/*
 * Writes a chart-namespace element with a required numeric val attribute, followed by any appended
 * children. Unlike the neighbouring element classes, serialize here rethrows failures wrapped in
 * RuntimeException after printing them, so callers see the errors. isValidateMember rejects every
 * member.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LogBase
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	public Double val;
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Throws NullPointerException for a null member and returns false for every other member.
		member.getClass();
		return false;
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_LogBase elemtmp = (CT_LogBase)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Double.toString formats the number: 10.0 is written as val="10.0" and 2.5 as
			// val="2.5".
			sb.attribute("", "val", elemtmp.val.toString());
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// The exception is printed and passed on to the caller.
			System.err.println("CT_LogBase");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
