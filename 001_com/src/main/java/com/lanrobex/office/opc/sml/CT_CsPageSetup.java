/*
 * Holds page setup settings, namely paper size and dimensions, orientation, print options,
 * resolution, copies and a relationship id, and writes them as attributes of one SpreadsheetML
 * element. Fields that have defaults are written unconditionally; paperHeight, paperWidth and id
 * are written only when set. isValidateMember accepts no member type, but appendMember adds
 * whatever it is given and serialize still writes it. Exceptions are printed to standard error and
 * swallowed.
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
public class CT_CsPageSetup extends OfficeElement {

	/**
	 * Written as decimal text through Long.toString; for example, the default 1 becomes
	 * paperSize="1".
	 */
	@Nullable public Long paperSize = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable public String paperHeight;

	@Nullable public String paperWidth;

	@Nullable public Long firstPageNumber = ITypeFormatter.LongFormatter.valueOf("1");

	/**
	 * A free string that defaults to "default"; no check limits it to particular values before it
	 * is written.
	 */
	@Nullable public String orientation = ITypeFormatter.StringFormatter.valueOf("default");

	@Nullable public Boolean usePrinterDefaults = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable public Boolean blackAndWhite = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable public Boolean draft = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable public Boolean useFirstPageNumber = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Both resolutions default to 600 and are written separately, so horizontalDpi and verticalDpi
	 * can differ.
	 */
	@Nullable public Long horizontalDpi = ITypeFormatter.LongFormatter.valueOf("600");

	@Nullable public Long verticalDpi = ITypeFormatter.LongFormatter.valueOf("600");

	@Nullable public Long copies = ITypeFormatter.LongFormatter.valueOf("1");

	/**
	 * Relationship id, written in the relationships namespace and only when non-null.
	 */
	@Nullable public String id;
	@Nonnull private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }
	public void appendMember(OfficeElement item) { members.add(item); }
	/**
	 * Calls getClass only, so a null item throws NullPointerException, and every non-null item
	 * gets false.
	 */
	public boolean isValidateMember(OfficeElement item) {
		item.getClass();
		return false;
	}
	private static final long serialVersionUID = -1;
	@Override
	public void serialize(OfficeElement o, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_CsPageSetup casted = (CT_CsPageSetup)o;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			xmlSerializer.attribute("", "paperSize", casted.paperSize.toString());
			// paperHeight and paperWidth start out null and have no default; they are omitted
			// until they are set.
			if (casted.paperHeight != null) xmlSerializer.attribute("", "paperHeight", casted.paperHeight.toString());
			if (casted.paperWidth != null) xmlSerializer.attribute("", "paperWidth", casted.paperWidth.toString());
			xmlSerializer.attribute("", "firstPageNumber", casted.firstPageNumber.toString());
			xmlSerializer.attribute("", "orientation", casted.orientation.toString());
			xmlSerializer.attribute("", "usePrinterDefaults", casted.usePrinterDefaults.toString());
			xmlSerializer.attribute("", "blackAndWhite", casted.blackAndWhite.toString());
			xmlSerializer.attribute("", "draft", casted.draft.toString());
			xmlSerializer.attribute("", "useFirstPageNumber", casted.useFirstPageNumber.toString());
			xmlSerializer.attribute("", "horizontalDpi", casted.horizontalDpi.toString());
			xmlSerializer.attribute("", "verticalDpi", casted.verticalDpi.toString());
			xmlSerializer.attribute("", "copies", casted.copies.toString());
			if (casted.id != null) xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", casted.id.toString());
			
			// Runs after all attributes, as XmlSerializer requires; with an empty list, nothing is
			// written between the tags.
			Iterator<OfficeElement> it = casted.getMembers();
			while(it.hasNext()){
				OfficeElement e = it.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_CsPageSetup");
			System.err.println(e);
		}
	}
}
