/*
 * Holds an rad attribute string, initialized from the shared string formatter's parse of "0", and
 * an ordered list of child elements. It writes them as one DrawingML element: the start tag, rad,
 * each child under its own tag name, and then the end tag.
 */
package com.lanrobex.office.opc.dml;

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
 * Alpha Outset Effect.
 */
@NotThreadSafe
public class CT_AlphaOutsetEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Radius.
	 */
	@Nullable
	public String rad = ITypeFormatter.StringFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members;

	public CT_AlphaOutsetEffect() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every member type.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AlphaOutsetEffect item = (CT_AlphaOutsetEffect) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			/*
			 * Generating attribute: rad
			 */
			{
				// rad is written unconditionally; if it has been set to null, toString throws and
				// the catch below ends serialization.
				String attrStr = item.rad.toString();
				stream.attribute("", "rad", attrStr);
			}
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			// Exceptions are printed to standard error and not rethrown, so the caller returns
			// normally.
			System.err.println("CT_AlphaOutsetEffect");
			System.err.println(e);
		}
	}
}
