/*
 * Holds a sheet's property flags, its optional sync reference and code name, and child elements
 * for tab color, outline and page setup properties, and writes them as one SpreadsheetML element.
 * The Boolean fields start at their schema defaults. serialize writes each of them as "true" or
 * "false" every time, and writes syncRef and codeName only when they are non-null. It then emits
 * the children in the order they were appended and closes the tag. Exceptions are printed to
 * stderr.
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
 * <complexType name="CT_SheetPr">
 * <p>
 * <sequence>
 * <element name="tabColor" type="CT_Color" minOccurs="0"/>
 * <element name="outlinePr" type="CT_OutlinePr" minOccurs="0"/>
 * <element name="pageSetUpPr" type="CT_PageSetUpPr" minOccurs="0"/>
 * </sequence>
 * <attribute name="syncHorizontal" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="syncVertical" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="syncRef" type="ST_Ref" use="optional"/>
 * <attribute name="transitionEvaluation" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="transitionEntry" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="published" type="xsd:boolean" use="optional" default="true"></attribute>
 * <attribute name="codeName" type="xsd:string" use="optional"/>
 * <attribute name="filterMode" type="xsd:boolean" use="optional" default="false"></attribute>
 * <attribute name="enableFormatConditionsCalculation" type="xsd:boolean" use="optional" default="true"></attribute>
 * </complexType>
 */
@NotThreadSafe
public class CT_SheetPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
    public Boolean syncHorizontal = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean syncVertical = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public String syncRef;

    @Nullable
    public Boolean transitionEvaluation = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean transitionEntry = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * One of the two flags that default to true, along with enableFormatConditionsCalculation;
     * every other flag defaults to false.
     */
    @Nullable
    public Boolean published = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nullable
    public String codeName;

    @Nullable
    public Boolean filterMode = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean enableFormatConditionsCalculation = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts CT_Color, CT_OutlinePr or CT_PageSetUpPr instances. It checks type only, not how
	 * many of each were added or in what order.
	 */
	public boolean isValidateMember(OfficeElement member) {
		boolean result = false;
		result |= CT_Color.class.isInstance(member);
		result |= CT_OutlinePr.class.isInstance(member);
		result |= CT_PageSetUpPr.class.isInstance(member);
		return result;
	}

	private static final String OPENXML_NAMESPACE_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String t) {
		try {
			CT_SheetPr v = (CT_SheetPr) e;
			s.startTag(OPENXML_NAMESPACE_URL, t);
			// The booleans go out through Boolean.toString without a null check, so each flag
			// field must be non-null before serialize runs. A fresh object writes
			// syncHorizontal="false" and published="true".
			s.attribute("", "syncHorizontal", v.syncHorizontal.toString());
			s.attribute("", "syncVertical", v.syncVertical.toString());
			// The two string attributes are optional and have no default, so they appear only
			// after a caller assigns them.
			if (v.syncRef != null) {
				s.attribute("", "syncRef", v.syncRef.toString());
			}
			s.attribute("", "transitionEvaluation", v.transitionEvaluation.toString());
			s.attribute("", "transitionEntry", v.transitionEntry.toString());
			s.attribute("", "published", v.published.toString());
			if (v.codeName != null) {
				s.attribute("", "codeName", v.codeName.toString());
			}
			s.attribute("", "filterMode", v.filterMode.toString());
			s.attribute("", "enableFormatConditionsCalculation", v.enableFormatConditionsCalculation.toString());
			{
				// Child order follows the appendMember calls, not the schema sequence of tabColor,
				// outlinePr and pageSetUpPr. The output matches that sequence only when children
				// are appended in that order.
				Iterator<OfficeElement> mi = v.getMembers();
				while (mi.hasNext()) {
					OfficeElement m = mi.next();
					m.serialize(m, s, m.getTagName());
				}
			}
			s.endTag(OPENXML_NAMESPACE_URL, t);
		} catch (Exception ex) {
			System.err.println("CT_SheetPr");
			System.err.println(ex);
		}
	}
}
