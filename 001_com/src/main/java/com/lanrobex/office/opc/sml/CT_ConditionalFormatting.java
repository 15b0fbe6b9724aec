/*
 * Holds a conditional-formatting element's range reference, a pivot flag and an ordered list of
 * child elements, and writes them as one SpreadsheetML element through an XmlPull serializer.
 * Children are added with appendMember and read back by getMembers in insertion order. serialize
 * visits them in that same order, and each child writes itself under the tag it reports. Any
 * exception raised while writing is printed to standard error and rethrown wrapped in a
 * RuntimeException.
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
public class CT_ConditionalFormatting extends OfficeElement {

	@Nullable public String sqref;

	@Nullable public Boolean pivot = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	/**
	 * True when the item is a CT_CfRule or a CT_ExtensionList, or a subclass of either.
	 * appendMember does not call this check, so callers must run it before adding an item.
	 */
	public boolean isValidateMember(OfficeElement item) {
		Class<? extends OfficeElement> itemClass = item.getClass();
		return CT_CfRule.class.isAssignableFrom(itemClass) || CT_ExtensionList.class.isAssignableFrom(itemClass);
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_ConditionalFormatting casted = (CT_ConditionalFormatting)o;

			// pivot is always written; the optional sqref is written only when set.
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			xmlSerializer.attribute("", "pivot", casted.pivot.toString());
			if (casted.sqref != null) xmlSerializer.attribute("", "sqref", casted.sqref.toString());
			
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_ConditionalFormatting");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
