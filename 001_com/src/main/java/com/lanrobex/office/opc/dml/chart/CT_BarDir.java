/*
 * Writes a bar-direction element as a tag in the chart namespace, with an optional val attribute
 * followed by any appended child elements. val starts from ITypeFormatter.StringFormatter applied
 * to "col". It can be reassigned directly because it is public.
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
public class CT_BarDir extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_BarDir(){
		
	}
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("col");
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Always false, so this type declares no valid child types, even though appendMember accepts
	 * any element.
	 */
	public boolean isValidateMember(OfficeElement s) {
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s,
			String tagName) {
		try {

		CT_BarDir v = (CT_BarDir) obj;
		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
		
		// A null val omits the attribute. It must be written here, right after startTag and before
		// any child tag, because XmlPull accepts attributes only at that point.
		if (v.val != null)
		s.attribute("", "val",
		v.val.toString());
		
		for (Iterator<OfficeElement> iterator = v
				.getMembers(); iterator.hasNext();) {
			OfficeElement member = iterator.next();
			member.serialize(member, s, member.getTagName());
		}
		s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
	
		}catch (Exception e) {
			System.err.println("CT_BarDir");
			System.err.println(e);
		}
	}

}
