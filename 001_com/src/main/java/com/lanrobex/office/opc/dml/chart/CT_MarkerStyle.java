/*
 * Writes a chart-namespace element whose val attribute is a string, followed by children in append
 * order. val has no default and is public, and serialize writes it with toString(), which returns
 * the same text for a String. isValidateMember rejects every member.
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
public class CT_MarkerStyle
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	public String val;
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_MarkerStyle elemtmp = (CT_MarkerStyle)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// An empty namespace string writes val without a prefix.
			sb.attribute("", "val", elemtmp.val.toString());
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_MarkerStyle");
			System.err.println(e);
		}
		
	}
}
