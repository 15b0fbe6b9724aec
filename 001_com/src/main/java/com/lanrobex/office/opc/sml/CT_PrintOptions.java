/*
 * Models five print option flags and writes them as attributes of a single element, emitting an
 * attribute only for a flag that is set and true. serialize then writes any appended children in
 * insertion order and closes the element. Its start and end tags pass a null namespace rather than
 * a namespace URI.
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
public class CT_PrintOptions extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nullable
	public Boolean horizontalCentered = ITypeFormatter.BooleanFormatter
			.valueOf("false");
	@Nullable
	public Boolean verticalCentered = ITypeFormatter.BooleanFormatter
			.valueOf("false");
	@Nullable
	public Boolean headings = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean gridLines = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * gridLinesSet starts true while the other four start false, so with the starting values only
	 * gridLinesSet="1" is written.
	 */
	@Nullable
	public Boolean gridLinesSet = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		// Returns false for every member, yet appendMember adds children regardless and serialize
		// writes them.
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_PrintOptions elem = (CT_PrintOptions) element;
			// A null namespace given to XmlPull's startTag means no namespace, and endTag must
			// repeat the same null and name to close the element.
			serializer.startTag(null, tagName);
			// A flag produces "1" only when it is non-null and true; false and null both omit the
			// attribute, so false is never written explicitly.
			if (horizontalCentered != null && (boolean) horizontalCentered)
				serializer.attribute("", "horizontalCentered", "1");
			if (verticalCentered != null && (boolean) verticalCentered)
				serializer.attribute("", "verticalCentered", "1");
			if (headings != null && (boolean) headings)
				serializer.attribute("", "headings", "1");
			if (gridLines != null && (boolean) gridLines)
				serializer.attribute("", "gridLines", "1");
			if (gridLinesSet != null && (boolean) gridLinesSet)
				serializer.attribute("", "gridLinesSet", "1");

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter
					.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}

			serializer.endTag(null, tagName);

		} catch (Exception e) {
			System.err.println("CT_PrintOptions");
			System.err.println(e);
		}
	}

}
