/*
 * Models a text-import properties element with sixteen attributes and a list of child elements,
 * and writes it as one spreadsheetml XML element. Most fields start from a formatter parse of a
 * string literal, so they hold a value before any caller sets them; characterSet and delimiter
 * start null. serialize writes the start tag, then the attributes in field order, then each
 * appended child, then the end tag.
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
public class CT_TextPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Boolean prompt = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public String fileType = ITypeFormatter.StringFormatter.valueOf("win");
	@Nullable
	public Long codePage = ITypeFormatter.LongFormatter.valueOf("1252");
	@Nullable
	public String characterSet;
	@Nullable
	public Long firstRow = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public String sourceFile = ITypeFormatter.StringFormatter.valueOf("");
	@Nullable
	public Boolean delimited = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public String decimal = ITypeFormatter.StringFormatter.valueOf(".");
	@Nullable
	public String thousands = ITypeFormatter.StringFormatter.valueOf(",");
	@Nullable
	public Boolean tab = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean space = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean comma = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean semicolon = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean consecutive = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String qualifier = ITypeFormatter.StringFormatter.valueOf("doubleQuote");
	@Nullable
	public String delimiter;
	/**
	 * Children kept in append order, which serialize follows when writing them out.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds without consulting isValidateMember, so any element type is stored here.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	/**
	 * True only for CT_TextFields instances and subclasses, since the test is Class.isInstance;
	 * null gives false.
	 */
	public boolean isValidateMember(OfficeElement member ) {
		java.lang.Class<CT_TextFields> clazz = CT_TextFields.class;
			return clazz.isInstance(member);

	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_TextPr elem = (CT_TextPr)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// These attributes are written with no null check: if a caller sets one to null,
			// toString throws, the catch below prints it, and the end tag is never written.
			serializer.attribute("", "prompt", elem.prompt.toString());
			serializer.attribute("", "fileType", elem.fileType.toString());
			serializer.attribute("", "codePage", elem.codePage.toString());
			// characterSet and delimiter, which have no default, are the only attributes left out
			// when null.
			if (elem.characterSet != null) {
				serializer.attribute("", "characterSet", elem.characterSet.toString());
			}
			serializer.attribute("", "firstRow", elem.firstRow.toString());
			serializer.attribute("", "sourceFile", elem.sourceFile.toString());
			serializer.attribute("", "delimited", elem.delimited.toString());
			serializer.attribute("", "decimal", elem.decimal.toString());
			serializer.attribute("", "thousands", elem.thousands.toString());
			serializer.attribute("", "tab", elem.tab.toString());
			serializer.attribute("", "space", elem.space.toString());
			serializer.attribute("", "comma", elem.comma.toString());
			serializer.attribute("", "semicolon", elem.semicolon.toString());
			serializer.attribute("", "consecutive", elem.consecutive.toString());
			serializer.attribute("", "qualifier", elem.qualifier.toString());
			if (elem.delimiter != null) {
				serializer.attribute("", "delimiter", elem.delimiter.toString());
			}

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						// Each child writes itself under the tag name it reports, nested inside
						// this element.
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			java.lang.System.err.println("CT_TextPr");
			java.lang.System.err.println(e);
		}
	}
}
