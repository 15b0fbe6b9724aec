/*
 * Models a DrawingML table style with two required string attributes, styleId and styleName, and
 * an ordered list of children: a background style, part styles and an extension list. serialize
 * emits the start tag, then both attributes, then each child under its own tag name in the order
 * it was appended, then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableStyle extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Neither field has a default, so both must be set before serialize. A null value makes
	 * toString throw after the start tag has been written.
	 */
	@Nonnull
	public String styleId;
	@Nonnull
	public String styleName;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Only three distinct classes decide the result, each together with its subclasses:
	 * CT_TableBackgroundStyle, CT_TablePartStyle and CT_OfficeArtExtensionList. The check looks at
	 * the element's class, not its tag name.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_TableBackgroundStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_TablePartStyle.class.isAssignableFrom(cls) ||CT_OfficeArtExtensionList.class.isAssignableFrom(cls)
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TableStyle __src = (CT_TableStyle) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			__s.attribute("", "styleId", __src.styleId.toString());
			__s.attribute("", "styleName", __src.styleName.toString());
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			// An exception stops the output here. It is reported on standard error and
			// rethrown as an unchecked exception.
			System.err.println("CT_TableStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
