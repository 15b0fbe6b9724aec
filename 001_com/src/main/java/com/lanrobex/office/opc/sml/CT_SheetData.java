/*
 * Holds the rows of a worksheet as an ordered child list and writes them inside one element that
 * has no attributes. serialize opens the tag with a null namespace, delegates to each row's own
 * serialize with its tag name in insertion order, and closes the tag. Failures are printed to
 * stderr.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <complexType name="CT_SheetData">
 * <p>
 * <sequence>
 * <element name="row" type="CT_Row" minOccurs="0" maxOccurs="unbounded"/>
 * </sequence>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetData extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts only CT_Row instances, including subclasses. appendMember does not call this check
	 * itself, so callers that want it must call it first.
	 */
	public boolean isValidateMember(OfficeElement member) {
		boolean result = false;
		result |= CT_Row.class.isInstance(member);
		return result;
	}


	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetData v = (CT_SheetData) e;
			s.startTag(null, t);
			{
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(null, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetData");
			System.err.println(ex);
		}
	}
}
