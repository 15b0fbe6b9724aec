/*
 * Groups band formats: it keeps CT_BandFmt children in append order and writes each one, under its
 * own tag name, inside a DrawingML chart-namespace element named by the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Band Formats
 * 
 * 
 */
@NotThreadSafe
public class CT_BandFmts extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_BandFmts() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass throws for a null member. Only CT_BandFmt or a subclass passes, and
		// appendMember stores other types without this check.
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_BandFmt.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_BandFmts elem = (CT_BandFmts) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				// Serialization recurses here: each CT_BandFmt writes its own start tag, children
				// and end tag before the next one begins.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			return ;
		} catch (Exception e) {
			System.err.println("CT_BandFmts");
			System.err.println(e);
		}
	}
}
