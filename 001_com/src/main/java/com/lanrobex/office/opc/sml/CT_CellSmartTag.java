/*
 * Models a smart tag on a spreadsheet cell as one node of the OfficeElement tree. Callers set the
 * three public attributes directly and add child elements with appendMember, which keeps them in
 * insertion order. serialize opens the tag in the SpreadsheetML main namespace, writes type,
 * deleted and xmlBased, and then has each child write itself under its own tag name before
 * closing. Because of this recursion, one call on a root writes its whole subtree.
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
public class CT_CellSmartTag extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull 
	public Long type;
	@Nullable 
	public Boolean deleted = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 
	public Boolean xmlBased = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Only CT_CellSmartTagPr passes this check. appendMember does not call it, so the check
	 * applies only where a caller runs it first.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_CellSmartTagPr.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			// The cast means passing an element of another class throws ClassCastException. The
			// catch below reports that to standard error, and the method returns normally.
			CT_CellSmartTag elem = (CT_CellSmartTag) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			serializer.attribute("", "type", elem.type.toString());
			serializer.attribute("", "deleted", elem.deleted.toString());
			serializer.attribute("", "xmlBased", elem.xmlBased.toString());

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_CellSmartTag");
			System.err.println(e);
		}
	}

}
