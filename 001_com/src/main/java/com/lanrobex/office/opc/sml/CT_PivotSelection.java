/*
 * Models a selection element with a pane name, four Boolean flags, ten numeric position and count
 * fields, an axis name and a relationship id, plus an ordered list of child elements. serialize
 * writes the start tag in the spreadsheetml main namespace and then all seventeen attributes
 * unconditionally. It then writes each child in insertion order and the end tag.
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
public class CT_PivotSelection extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * pane starts as "topLeft" and each numeric field as the value parsed from "0", so only axis
	 * and id have no starting value.
	 */
	@Nullable
	public String pane = ITypeFormatter.StringFormatter.valueOf("topLeft");
	@Nullable
	public Boolean showHeader = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean label = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean data = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean extendable = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");
	/**
	 * axis and id start null but are written without a check, so both must be set before
	 * serialize. Otherwise it throws after the start tag and only prints the error.
	 */
	@Nullable
	public String axis;
	@Nullable
	public Long dimension = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable 
	public Long start = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long min = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long max = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long activeRow = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long activeCol = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long previousRow = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long previousCol = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long click = ITypeFormatter.LongFormatter.valueOf("0");
	/**
	 * Written under the officeDocument relationships namespace URI rather than the empty namespace
	 * used for the other attributes, so it is output as a namespace-qualified attribute.
	 */
	@Nullable
	public String id;// relationship id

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
		// Only CT_PivotArea and its subclasses pass; appendMember does not call this, so applying
		// the check is up to the caller.
		return CT_PivotArea.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_PivotSelection elem = (CT_PivotSelection)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			serializer.attribute("", "pane",  elem.pane.toString());
			serializer.attribute("", "showHeader",  elem.showHeader.toString());
			serializer.attribute("", "label",  elem.label.toString());
			serializer.attribute("", "data",  elem.data.toString());
			serializer.attribute("", "extendable",  elem.extendable.toString());
			serializer.attribute("", "count",  elem.count.toString());
			serializer.attribute("", "axis",  elem.axis.toString());
			serializer.attribute("", "dimension",  elem.dimension.toString());
			serializer.attribute("", "start",  elem.start.toString());
			serializer.attribute("", "min",  elem.min.toString());
			serializer.attribute("", "max",  elem.max.toString());
			serializer.attribute("", "activeRow",  elem.activeRow.toString());
			serializer.attribute("", "activeCol",  elem.activeCol.toString());
			serializer.attribute("", "previousRow",  elem.previousRow.toString());
			serializer.attribute("", "previousCol",  elem.previousCol.toString());
			serializer.attribute("", "click",  elem.click.toString());
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",  elem.id.toString());
			
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);
		
		} catch (Exception e) {
			System.err.println("CT_PivotSelection");
			System.err.println(e);			
		}
	}	
}
