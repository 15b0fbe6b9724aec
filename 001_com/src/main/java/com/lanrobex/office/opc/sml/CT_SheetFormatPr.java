/*
 * Holds a sheet's default row and column formatting values and writes them as attributes of one
 * element. Callers set the public fields, which start at the schema default wherever one exists.
 * serialize writes each numeric attribute through toString when it is non-null. It writes each
 * boolean only as "1" and only when the value is true, then emits the appended children in
 * insertion order and closes the tag. Exceptions are printed to stderr.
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

/**
 * <complexType name="CT_SheetFormatPr">
 * <p>
 * <attribute name="baseColWidth" type="xsd:unsignedInt" use="optional" default="8"></attribute>
 * <attribute name="defaultColWidth" type="xsd:double" use="optional"/>
 * <attribute name="defaultRowHeight" type="xsd:double" use="required"/>
 * <attribute name="customHeight" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="zeroHeight" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="thickTop" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="thickBottom" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="outlineLevelRow" type="xsd:unsignedByte" use="optional" default="0"></attribute>
 * <attribute name="outlineLevelCol" type="xsd:unsignedByte" use="optional" default="0"></attribute>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetFormatPr extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
    public Long baseColWidth = ITypeFormatter.LongFormatter.valueOf("8");

    @Nullable
    public Double defaultColWidth;

    /**
     * Has no default, so the field stays null and is omitted until a caller assigns a height.
     */
    @Nonnull
    public Double defaultRowHeight;

    @Nullable
    public Boolean customHeight = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean zeroHeight = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean thickTop = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean thickBottom = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Short outlineLevelRow = ITypeFormatter.ShortFormatter.valueOf("0");

    @Nullable
    public Short outlineLevelCol = ITypeFormatter.ShortFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<OfficeElement> memberClass = (Class<OfficeElement>) member.getClass();
		boolean result = false;
		return result;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetFormatPr v = (CT_SheetFormatPr) e;
			s.startTag(null, t);
			if (baseColWidth != null) {
				s.attribute("", "baseColWidth", v.baseColWidth.toString());
			}
			if (defaultColWidth != null) {
				// Double.toString output is used as is, so 12.0 is written as "12.0", and very
				// small values come out in exponent form such as "1.0E-4".
				s.attribute("", "defaultColWidth", v.defaultColWidth.toString());
			}
			if (defaultRowHeight != null) {
				s.attribute("", "defaultRowHeight", v.defaultRowHeight.toString());
			}
			// False and null both leave the attribute out, which matches its schema default of
			// false. For example, customHeight = true writes customHeight="1", while the initial
			// false writes nothing.
			if (customHeight!=null && customHeight) {
				s.attribute("", "customHeight", "1");
			}
			if (zeroHeight!=null && zeroHeight) {
				s.attribute("", "zeroHeight", "1");
			}
			if (thickTop!=null && thickTop) {
				s.attribute("", "thickTop", "1");
			}
			if (thickBottom!=null && thickBottom) {
				s.attribute("", "thickBottom", "1");
			}
			if (outlineLevelRow != null) {
				// Short.toString gives the plain decimal level, so the initial 0 is written as
				// outlineLevelRow="0".
				s.attribute("", "outlineLevelRow", v.outlineLevelRow.toString());
			}
			if (outlineLevelCol != null) {
				s.attribute("", "outlineLevelCol", v.outlineLevelCol.toString());
			}
			{
				// Children come last because XmlSerializer rejects attributes once content has
				// been written inside the open tag.
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(null, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetFormatPr");
			System.err.println(ex);
		}
	}
}
