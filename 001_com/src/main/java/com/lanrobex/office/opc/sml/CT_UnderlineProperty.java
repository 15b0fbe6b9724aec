/*
 * Writes an underline setting as a single element carrying a val attribute, which starts from the
 * formatter's parse of the literal "single". The element is started and ended with a null
 * namespace, unlike the spreadsheetml namespace used by the sibling classes.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_UnderlineProperty extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("single");
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		// No child type passes this check.
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_UnderlineProperty elem = (CT_UnderlineProperty)element;

			serializer.startTag(null, tagName);

			// val has no null check; setting it to null makes toString throw, and the catch prints
			// the error and leaves the start tag open.
			serializer.attribute("", "val", elem.val.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag(null, tagName);
		}catch(Exception e) {
			java.lang.System.err.println("CT_UnderlineProperty");
			java.lang.System.err.println(e);
		}
	}
}
