/*
 * Models DrawingML table properties as seven nullable Boolean flags, written as attributes, plus
 * an ordered list of children such as fills, effects, a table style or an extension list.
 * serialize opens the element, writes each flag that is not null, lets every child write itself in
 * insertion order, and closes the element. Any exception is printed and rethrown as a
 * RuntimeException.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_GuidType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableProperties extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Every flag starts as false. A flag set to null is left out by serialize.
	 */
	@Nullable
	public Boolean rtl = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean firstRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean firstCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean lastRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean lastCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean bandRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean bandCol = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Children are kept in insertion order. appendMember adds them without a type check, and
	 * isValidateMember is a separate test for the allowed child classes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Tests the runtime class, so subclasses of any listed type also pass. A null elem throws
	 * NullPointerException at getClass.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_NoFillProperties.class.isAssignableFrom(cls) ||CT_SolidColorFillProperties.class.isAssignableFrom(cls) ||CT_GradientFillProperties.class.isAssignableFrom(cls) ||CT_BlipFillProperties.class.isAssignableFrom(cls) ||CT_PatternFillProperties.class.isAssignableFrom(cls) ||CT_GroupFillProperties.class.isAssignableFrom(cls) ||CT_EffectList.class.isAssignableFrom(cls) ||CT_EffectContainer.class.isAssignableFrom(cls) ||CT_TableStyle.class.isAssignableFrom(cls) ||ST_GuidType.class.isAssignableFrom(cls) ||CT_OfficeArtExtensionList.class.isAssignableFrom(cls)
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TableProperties __src = (CT_TableProperties) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// XmlSerializer accepts attributes only right after startTag and before any child
			// content, which is why the flags come before the member loop. Example: rtl set to
			// true and every other flag null gives a start tag carrying only rtl="true".
			if (__src.rtl != null)
				__s.attribute("", "rtl", __src.rtl.toString());
			if (__src.firstRow != null)
				__s.attribute("", "firstRow", __src.firstRow.toString());
			if (__src.firstCol != null)
				__s.attribute("", "firstCol", __src.firstCol.toString());
			if (__src.lastRow != null)
				__s.attribute("", "lastRow", __src.lastRow.toString());
			if (__src.lastCol != null)
				__s.attribute("", "lastCol", __src.lastCol.toString());
			if (__src.bandRow != null)
				__s.attribute("", "bandRow", __src.bandRow.toString());
			if (__src.bandCol != null)
				__s.attribute("", "bandCol", __src.bandCol.toString());
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				// Each child is passed itself as the source and its own tag name, so the tagName
				// given to this method names only the outer element.
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TableProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
