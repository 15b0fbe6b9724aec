/*
 * Models a style definition description element in the diagram namespace. It holds a language
 * attribute, a required value attribute and an ordered list of child elements. serialize writes
 * the start tag, both attributes, and then each child in turn. Each child writes itself with its
 * own tag name, followed by the matching end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Style Definition Description
 * </p>
 */
@NotThreadSafe
public class CT_SDDescription extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr: lang
	 * <p>
	 * Language
	 * </p>
	 * Default: "".
	 */
	@Nullable
	public String lang = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * Attr: String
	 * <p>
	 * Element Value
	 * </p>
	 */
	@Nonnull
	public String val;

	/**
	 * Holds children in the order they were appended; serialize replays them in this order after
	 * the attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	/**
	 * Rejects every child; appendMember adds children without consulting this check.
	 */
	public boolean isValidateMember(OfficeElement child) {
		return false;
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			CT_SDDescription e = (CT_SDDescription) ele;
		// The namespace argument is used as the element's tag name, while the diagram URI is the
		// XML namespace.
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		serializer.attribute("", "lang", e.lang.toString());
		// val has no default, so leaving it unset throws here; the catch below prints the error
		// and the end tag is never written.
		serializer.attribute("", "val", e.val.toString());
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			// Failures are printed to standard error and not rethrown, so the caller returns
			// normally with partial output.
			System.err.println("CT_SDDescription");
			System.err.println(ex);
		}
	}
}
