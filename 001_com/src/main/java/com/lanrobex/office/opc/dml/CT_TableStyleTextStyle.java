/*
 * Models a DrawingML table style text style: two string attributes, b and i, and ordered children
 * for fonts, a color choice and an extension list. serialize writes both attributes
 * unconditionally, then each child in append order. Any exception is printed and swallowed.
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

@NotThreadSafe
public class CT_TableStyleTextStyle extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Both fields start as whatever StringFormatter.valueOf returns for "def". serialize writes
	 * them unconditionally, so a null value makes toString throw after the start tag, and that
	 * exception is only printed.
	 */
	@Nullable
	public String b = ITypeFormatter.StringFormatter.valueOf("def");
	@Nullable
	public String i = ITypeFormatter.StringFormatter.valueOf("def");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Font collections, font references, the six color classes and the extension list qualify,
	 * each including its subclasses.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_FontCollection.class.isAssignableFrom(cls) ||CT_FontReference.class.isAssignableFrom(cls) ||CT_ScRgbColor.class.isAssignableFrom(cls) ||CT_SRgbColor.class.isAssignableFrom(cls) ||CT_HslColor.class.isAssignableFrom(cls) ||CT_SystemColor.class.isAssignableFrom(cls) ||CT_SchemeColor.class.isAssignableFrom(cls) ||CT_PresetColor.class.isAssignableFrom(cls) ||CT_OfficeArtExtensionList.class.isAssignableFrom(cls)
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TableStyleTextStyle __src = (CT_TableStyleTextStyle) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			__s.attribute("", "b", __src.b.toString());
			__s.attribute("", "i", __src.i.toString());
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyleTextStyle");
			System.err.println(e);
		}
	}
}
