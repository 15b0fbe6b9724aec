/*
 * Holds one revision header, made up of a guid, a timestamp, the highest sheet id, a user name, a
 * relationship id and an optional revision-id range. serialize writes it as a SpreadsheetML
 * element, followed by children such as a sheet-id map or a reviewed-revisions list. Five fields
 * are required and written unconditionally, while minRId and maxRId are optional.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RevisionHeader extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String guid;
	/**
	 * dateTime is formatted with a new SimpleDateFormat on each call, in the JVM's default time
	 * zone. The text carries no offset and no fraction of a second.
	 */
	@Nonnull
	public Date dateTime;
	@Nonnull
	public Long maxSheetId;
	@Nonnull
	public String userName;
	/**
	 * id is the only attribute written in the relationships namespace; all the others use the
	 * empty namespace.
	 */
	@Nonnull
	public String id;
	@Nullable
	public Long minRId;
	@Nullable
	public Long maxRId;

	public CT_RevisionHeader() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Nonnull
	private List<OfficeElement> members;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns true when the member is a CT_SheetIdMap, a CT_ReviewedRevisions or a
	 * CT_ExtensionList, subclasses included; anything else returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		ret |= ((CT_SheetIdMap.class == memberClass) || CT_SheetIdMap.class.isInstance(member));
		ret |= ((CT_ReviewedRevisions.class == memberClass) || CT_ReviewedRevisions.class
				.isInstance(member));
		ret |= ((CT_ExtensionList.class == memberClass) || CT_ExtensionList.class.isInstance(member));
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionHeader elem = (CT_RevisionHeader) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "guid", elem.guid.toString());
			// dateTime is written as an ISO 8601 date-time (xsd:dateTime). Any change to this format
			// changes the text that is written.
			serializer.attribute("", "dateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(elem.dateTime));
			serializer.attribute("", "maxSheetId", elem.maxSheetId.toString());
			serializer.attribute("", "userName", elem.userName.toString());
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
					elem.id.toString());
			// minRId and maxRId are nullable without a default. If either is null, it is not
			// written.
			if (elem.minRId != null)
				serializer.attribute("", "minRId", elem.minRId.toString());
			if (elem.maxRId != null)
				serializer.attribute("", "maxRId", elem.maxRId.toString());
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// The exception is printed and not rethrown, so serialize returns normally with the
			// end tag missing.
			System.err.println("CT_RevisionHeader");
			System.err.println(e);
		}
	}
}
