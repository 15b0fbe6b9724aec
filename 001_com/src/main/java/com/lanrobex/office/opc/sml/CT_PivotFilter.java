/*
 * Models a filter element with three required attributes, several optional ones and an ordered
 * list of child elements. serialize writes the start tag in the spreadsheetml main namespace, then
 * the attributes in a fixed order, then each appended child, then the end tag. Children are added
 * through appendMember. isValidateMember reports whether a candidate is a CT_AutoFilter or a
 * CT_ExtensionList.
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
public class CT_PivotFilter extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nullable
	public Long mpFld;
	/**
	 * fld, type and id are written without a null check, so all three must be set before
	 * serialize. A null one throws inside the try block, and the error is only printed to standard
	 * error.
	 */
	@Nonnull
	public Long fld;// required
	@Nonnull
	public String type;// required
	/**
	 * Starts as the value parsed from "0" and is written unless a caller clears it to null.
	 */
	@Nullable
	public Integer evalOrder = ITypeFormatter.IntegerFormatter.valueOf("0");
	@Nonnull
	public Long id;// required
	@Nullable
	public Long iMeasureHier;
	@Nullable
	public Long iMeasureFld;
	@Nullable
	public String name;
	@Nullable
	public String description;
	@Nullable
	public String stringValue1;
	@Nullable
	public String stringValue2;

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
		
		// Subclasses pass too, because the check uses isAssignableFrom rather than exact class
		// equality.
		return CT_AutoFilter.class.isAssignableFrom(memberClass) || 
				CT_ExtensionList.class.isAssignableFrom(memberClass);				
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			// The fields come from the element argument, not from this, so one instance can write
			// another. An argument of another type throws ClassCastException, which the catch
			// block prints.
			CT_PivotFilter elem = (CT_PivotFilter)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			// Required attributes are always written; optional attributes are written only when
			// they are set.
			serializer.attribute("", "fld",  elem.fld.toString());
			if (elem.mpFld != null) serializer.attribute("", "mpFld",  elem.mpFld.toString());
			serializer.attribute("", "type",  elem.type.toString());
			if (elem.evalOrder != null) serializer.attribute("", "evalOrder",  elem.evalOrder.toString());
			serializer.attribute("", "id",  elem.id.toString());
			if (elem.iMeasureHier != null) serializer.attribute("", "iMeasureHier",  elem.iMeasureHier.toString());
			if (elem.iMeasureFld != null) serializer.attribute("", "iMeasureFld",  elem.iMeasureFld.toString());
			if (elem.name != null) serializer.attribute("", "name",  elem.name.toString());
			if (elem.description != null) serializer.attribute("", "description",  elem.description.toString());
			if (elem.stringValue1 != null) serializer.attribute("", "stringValue1",  elem.stringValue1.toString());
			if (elem.stringValue2 != null) serializer.attribute("", "stringValue2",  elem.stringValue2.toString());			
			
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);
		
		} catch (Exception e) {
			// A failure is only printed and serialize returns normally; if it fails after
			// startTag, the element is left open in the serializer's output.
			System.err.println("CT_PivotFilter");
			System.err.println(e);			
		}
	}

}
