/*
 * Holds a control's property flags, optional cell and range references, and anchor children, and
 * writes them as one SpreadsheetML element. The boolean flags and cf start from defaults and are
 * written unconditionally. The strings that start out null are written only when set. Children
 * follow in insertion order, each under its own tag, and exceptions are printed to standard error
 * and swallowed.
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
public class CT_ControlPr extends OfficeElement {

	/**
	 * Defaults for the nine flags: locked, defaultSize, print, autoFill, autoLine and autoPict
	 * start true; disabled, recalcAlways and uiObject start false. Each flag is written without a
	 * null check, so setting any of them to null throws inside serialize.
	 */
	@Nullable public Boolean locked = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public Boolean defaultSize = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public Boolean print = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public Boolean disabled = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable public Boolean recalcAlways = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable public Boolean uiObject = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable public Boolean autoFill = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public Boolean autoLine = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public Boolean autoPict = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public String macro;

	@Nullable public String altText;

	@Nullable public String linkedCell;

	@Nullable public String listFillRange;

	/**
	 * Starts as "pict" and, unlike the strings around it, is written unconditionally. Setting it
	 * to null stops serialize partway through the attributes.
	 */
	@Nullable public String cf = ITypeFormatter.StringFormatter.valueOf("pict");
	
	/**
	 * Relationship id with no default; it is written in the relationships namespace only when
	 * non-null.
	 */
	@Nullable public String id;
	
	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	public boolean isValidateMember(OfficeElement item) {
		Class<? extends OfficeElement> itemClass = item.getClass();
		// Only CT_ObjectAnchor and its subclasses are accepted.
		return CT_ObjectAnchor.class.isAssignableFrom(itemClass);
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_ControlPr casted = (CT_ControlPr)o;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Attributes are written in declaration order. The first null among the unconditional
			// ones throws, leaving the start tag and the earlier attributes already written.
			xmlSerializer.attribute("", "locked", casted.locked.toString());
			xmlSerializer.attribute("", "defaultSize", casted.defaultSize.toString());
			xmlSerializer.attribute("", "print", casted.print.toString());
			xmlSerializer.attribute("", "disabled", casted.disabled.toString());
			xmlSerializer.attribute("", "recalcAlways", casted.recalcAlways.toString());
			xmlSerializer.attribute("", "uiObject", casted.uiObject.toString());
			xmlSerializer.attribute("", "autoFill", casted.autoFill.toString());
			xmlSerializer.attribute("", "autoLine", casted.autoLine.toString());
			xmlSerializer.attribute("", "autoPict", casted.autoPict.toString());
			// macro, altText, linkedCell, listFillRange and id have no defaults; each is written
			// only when set.
			if (casted.macro != null) xmlSerializer.attribute("", "macro", casted.macro.toString());
			if (casted.altText != null) xmlSerializer.attribute("", "altText", casted.altText.toString());
			if (casted.linkedCell != null) xmlSerializer.attribute("", "linkedCell", casted.linkedCell.toString());
			if (casted.listFillRange != null) xmlSerializer.attribute("", "listFillRange", casted.listFillRange.toString());
			// Written with no null check because cf carries a default.
			xmlSerializer.attribute("", "cf", casted.cf.toString());
			if (casted.id != null) xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", casted.id.toString());
			
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_ControlPr");
			System.err.println(e);
		}
	}

}
