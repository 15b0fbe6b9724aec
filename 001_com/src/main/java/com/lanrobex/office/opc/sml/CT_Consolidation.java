/*
 * Models a consolidation element: one autoPage flag plus an ordered list of page and range-set
 * children, written as one SpreadsheetML element through an XmlPull serializer. serialize writes
 * the flag, then each child in insertion order under the child's own tag. Exceptions are printed
 * to standard error and swallowed.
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
public class CT_Consolidation extends OfficeElement {

	/**
	 * Defaults to true and is written unconditionally. A null value throws inside serialize, and
	 * the output stops after the start tag.
	 */
	@Nullable public Boolean autoPage = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	public boolean isValidateMember(OfficeElement item) {
		Class<? extends OfficeElement> itemClass = item.getClass();
		// Accepts CT_Pages or CT_RangeSets, and subclasses of either.
		return CT_Pages.class.isAssignableFrom(itemClass) || CT_RangeSets.class.isAssignableFrom(itemClass);
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Consolidation casted = (CT_Consolidation)o;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			xmlSerializer.attribute("", "autoPage", casted.autoPage.toString());
			
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Consolidation");
			System.err.println(e);
		}
	}
}
