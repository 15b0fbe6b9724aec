/*
 * Holds one revision comment record and writes it, with any appended child elements, as a single
 * SpreadsheetML element. Callers fill the public fields, add children with appendMember, then call
 * serialize. serialize writes the attributes in a fixed order and then each child in the order it
 * was added. Instances are mutable and not synchronized.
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
public class CT_RevisionComment extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * author, cell, sheetId and guid have no default. serialize calls toString on each of them, so
	 * leaving any one null makes it throw after the start tag has been written.
	 */
	@Nonnull
	public String author;
	/**
	 * Each Nullable field starts from a literal parsed through ITypeFormatter, so a fresh object
	 * writes action from "add", the flags from "false" and both lengths from "0". Setting one of
	 * them to null makes serialize fail just as a missing required field does.
	 */
	@Nullable
	public String action = ITypeFormatter.StringFormatter.valueOf("add");
	@Nullable
	public Boolean alwaysShow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean old = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean hiddenRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean hiddenColumn = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long oldLength = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long newLength = ITypeFormatter.LongFormatter.valueOf("0");
	@Nonnull
	public String cell;
	@Nonnull
	public Long sheetId;
	@Nonnull
	public String guid;

	public CT_RevisionComment() {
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

	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionComment elem = (CT_RevisionComment) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "sheetId", elem.sheetId.toString());
			serializer.attribute("", "cell", elem.cell.toString());
			serializer.attribute("", "guid", elem.guid.toString());
			serializer.attribute("", "action", elem.action.toString());
			serializer.attribute("", "alwaysShow", elem.alwaysShow.toString());
			serializer.attribute("", "old", elem.old.toString());
			serializer.attribute("", "hiddenRow", elem.hiddenRow.toString());
			serializer.attribute("", "hiddenColumn", elem.hiddenColumn.toString());
			serializer.attribute("", "author", elem.author.toString());
			serializer.attribute("", "oldLength", elem.oldLength.toString());
			serializer.attribute("", "newLength", elem.newLength.toString());
			// Every attribute must be written before this loop, because the serializer accepts
			// attributes only directly after startTag and not once a child tag has started.
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Any failure, such as a null field or an element of another class, is printed to
			// standard error and not rethrown. serialize then returns normally without writing
			// this element's end tag.
			System.err.println("CT_RevisionComment");
			System.err.println(e);
		}
	}
}
