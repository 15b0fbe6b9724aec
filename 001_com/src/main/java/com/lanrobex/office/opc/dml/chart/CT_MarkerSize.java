/*
 * Writes a chart-namespace element with a short val attribute, followed by any appended children.
 * val starts from the text "5" parsed by ShortFormatter and is public, so callers set it directly.
 * isValidateMember rejects every member.
 */
package com.lanrobex.office.opc.dml.chart;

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
public class CT_MarkerSize
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nullable
	public Short val=ITypeFormatter.ShortFormatter.valueOf("5");
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// A null member throws from getClass(); every other member gets false.
		member.getClass();
		return false;
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_MarkerSize elemtmp = (CT_MarkerSize)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			sb.attribute("", "val", elemtmp.val.toString());
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_MarkerSize");
			System.err.println(e);
		}
		
	}
}
