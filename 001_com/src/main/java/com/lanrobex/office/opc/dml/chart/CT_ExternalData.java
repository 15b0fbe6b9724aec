/*
 * Writes the element that links a chart to its external data through a relationship id. serialize
 * opens a chart-namespace tag under qName, writes id as an attribute in the relationships
 * namespace, then any appended members such as an autoUpdate boolean, then the close tag.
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
public class CT_ExternalData extends OfficeElement {
	/**
	 * Required; serialize calls toString on it, so a null id throws there and the catch prints it.
	 */
	@Nonnull
	public String id;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_ExternalData() {
	}
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}
	/**
	 * Only a CT_Boolean passes, the autoUpdate child; any other type and null give false.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return
		//autoUpdate
		CT_Boolean.class.isInstance(elem)
		;
	}
	private static final long serialVersionUID = -1L;
	@Override
	public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
		try {
			CT_ExternalData o = (CT_ExternalData) _o;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
			// The id is written in the relationships namespace rather than unqualified, unlike the
			// val attributes elsewhere, so the serializer binds a prefix for that namespace.
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",o.id.toString());
			for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);			        	
		} catch (Exception e) {
			System.err.println("CT_ExternalData");
			System.err.println(e);
		}
	}
}
