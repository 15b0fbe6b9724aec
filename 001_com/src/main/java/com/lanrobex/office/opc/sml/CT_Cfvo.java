/*
 * Holds one value object for conditional formatting: a required type, an optional val and a gte
 * flag. serialize writes them as attributes in the SpreadsheetML main namespace, then any appended
 * children in insertion order.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_Cfvo extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull 
	public String type;
	@Nullable 
	public String val;
	/**
	 * gte starts from the formatter's reading of "true" and is written every time, so it appears
	 * in the output even when the caller never touches it.
	 */
	@Nullable 
	public Boolean gte = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_ExtensionList instances pass this check.
		if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_Cfvo elem = (CT_Cfvo) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			serializer.attribute("", "type", elem.type.toString());
			// val is optional. When it is null the attribute is left out entirely rather than
			// written empty.
			if (elem.val != null) {
				serializer.attribute("", "val", elem.val.toString());
			}
			serializer.attribute("", "gte", elem.gte.toString());

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			// Failures print the class label and the exception, and the caller gets no signal that
			// the element may be incomplete.
			System.err.println("CT_Cfvo");
			System.err.println(e);
		}
	}

}
