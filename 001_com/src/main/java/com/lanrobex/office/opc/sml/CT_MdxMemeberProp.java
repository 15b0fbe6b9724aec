/*
 * Models an element with n and np Long attributes, serialized through XmlPull as a start tag in
 * the spreadsheetml main namespace, the two attributes, every appended child in insertion order,
 * then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MdxMemeberProp extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.Long n;

	@Nonnull
	public java.lang.Long np;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MdxMemeberProp() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member makes getClass throw NullPointerException; every other member is rejected.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MdxMemeberProp that = (CT_MdxMemeberProp) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "n", that.n.toString());

			serializer.attribute("", "np", that.np.toString());

			// Each child serializes itself under its own tag name; a null entry, which LinkedList
			// allows, throws here and is rethrown wrapped after the class name is printed.
			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_MdxMemeberProp");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
