/*
 * Holds a required alpha attribute string a and an ordered list of child elements, and writes them
 * as one DrawingML element. The output is the start tag, the a attribute, each child under its own
 * tag name in insertion order, and then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Alpha Replace Effect.
 */
@NotThreadSafe
public class CT_AlphaReplaceEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Alpha.
	 */
	@Nonnull
	public String a;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AlphaReplaceEffect() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AlphaReplaceEffect item = (CT_AlphaReplaceEffect) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			/*
			 * Generating attribute: a
			 */
			{
				// a must be set before serialize is called; a null value throws and is caught
				// below.
				String attrStr = item.a.toString();
				stream.attribute("", "a", attrStr);
			}
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			// Exceptions are printed to standard error and not rethrown, so the caller returns
			// normally with the output possibly cut short.
			System.err.println("CT_AlphaReplaceEffect");
			System.err.println(e);
		}
	}
}
