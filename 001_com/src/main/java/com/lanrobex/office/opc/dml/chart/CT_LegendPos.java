/*
 * Writes one chart-namespace element that carries a val attribute, followed by any appended
 * children in insertion order. val starts from the text "r" run through StringFormatter and is
 * public, so callers replace it directly. isValidateMember rejects every member.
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
public class CT_LegendPos
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nullable
	public String val=ITypeFormatter.StringFormatter.valueOf("r");
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// The getClass() call throws NullPointerException for a null member; for any other member
		// the result is false.
		member.getClass();
		return false;
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_LegendPos elemtmp = (CT_LegendPos)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// The attribute gets an empty namespace, so it appears without a prefix.
			sb.attribute("", "val", elemtmp.val.toString());
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LegendPos");
			System.err.println(e);
		}
		
	}
}
