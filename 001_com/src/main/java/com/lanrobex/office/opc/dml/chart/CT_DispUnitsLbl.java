/*
 * Serializes a chart element made only of child elements, with no attributes. Children are
 * appended to a list and written in that order between the open and close tags, each using its own
 * getTagName. isValidateMember lists the accepted child types: layout, text, shape properties and
 * text body.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DispUnitsLbl extends OfficeElement {

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DispUnitsLbl() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}
	/**
	 * True only for an instance of CT_Layout, CT_Tx, CT_ShapeProperties or CT_TextBody; for null,
	 * isInstance gives false.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return
				CT_Layout.class.isInstance(elem)
		       ||CT_Tx.class.isInstance(elem) 
		       ||CT_ShapeProperties.class.isInstance(elem) 
		       ||CT_TextBody.class.isInstance(elem);
	}
	private static final long serialVersionUID = -1L;

	@Override
	public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
		try {
			// The object passed as _o is what gets written; its class must be CT_DispUnitsLbl or
			// the cast throws.
			CT_DispUnitsLbl o = (CT_DispUnitsLbl) _o;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
			for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);			        	
		} catch (Exception e) {
			System.err.println("CT_DispUnitsLbl");
			System.err.println(e);
		}
	}
}
