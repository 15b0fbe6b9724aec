/*
 * Holds the required ref attribute, a cell range reference string, for a sheet's dimension element
 * and writes it as one element with any appended children. serialize opens the tag with a null
 * namespace and adds ref when it is set. It then writes the children in insertion order through
 * their own serialize and tag names, and closes the tag. Exceptions are printed to stderr.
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
 * <complexType name="CT_SheetDimension">
 * <p>
 * <attribute name="ref" type="ST_Ref" use="required"/>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetDimension extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String ref;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<OfficeElement> memberClass = (Class<OfficeElement>) member.getClass();
		boolean result = false;
		return result;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetDimension v = (CT_SheetDimension) e;
			s.startTag(null, t);
			// When this object's ref is null, the element is written with no attributes at all.
			if (ref != null) {
				s.attribute("", "ref", v.ref.toString());
			}
			{
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(null, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetDimension");
			System.err.println(ex);
		}
	}
}
