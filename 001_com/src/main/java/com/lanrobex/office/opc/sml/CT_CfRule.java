/*
 * Holds one conditional formatting rule: its kind, the format it applies, its priority and the
 * many flags and parameters that refine it. serialize writes these as attributes in the
 * SpreadsheetML main namespace in a fixed order, then the appended children in insertion order
 * under their own tag names. Optional strings and numbers are skipped when null. The five Boolean
 * flags are written every time, since each starts from the formatter's reading of "true" or
 * "false".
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
public class CT_CfRule extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nullable 
	public String type;
	@Nullable 
	public Long dxfId;
	/**
	 * priority is the one attribute without a null guard or default, so it must be set before
	 * serialize runs.
	 */
	@Nonnull 
	public Integer priority;
	@Nullable 
	public Boolean stopIfTrue = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * aboveAverage is the only flag here that starts from "true". The other four start from
	 * "false".
	 */
	@Nullable 
	public Boolean aboveAverage = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable 
	public Boolean percent = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 
	public Boolean bottom = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable 
	public String operator;
	@Nullable 
	public String text;
	@Nullable 
	public String timePeriod;
	@Nullable 
	public Long rank;
	@Nullable 
	public Integer stdDev;
	@Nullable 
	public Boolean equalAverage = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Five child types pass this check: ST_FormulaType, CT_ColorScale, CT_DataBar, CT_IconSet
		// and CT_ExtensionList. Any other class returns false.
		if (ST_FormulaType.class.isInstance(member)) {
			return true;
		}
		if (CT_ColorScale.class.isInstance(member)) {
			return true;
		}
		if (CT_DataBar.class.isInstance(member)) {
			return true;
		}
		if (CT_IconSet.class.isInstance(member)) {
			return true;
		}
		if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CfRule elem = (CT_CfRule) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// optional attributes are only written when set
			if (elem.type != null) {
				serializer.attribute("", "type", elem.type.toString());
			}
			if (elem.dxfId != null) {
				serializer.attribute("", "dxfId", elem.dxfId.toString());
			}
			// From here the order is priority, then the four flags, then the optional operator,
			// text, timePeriod, rank and stdDev, then equalAverage. The output keeps this order.
			serializer.attribute("", "priority", elem.priority.toString());
			// The flags are written without null checks. Setting one to null throws
			// NullPointerException after some attributes are already out, and the catch only
			// prints it.
			serializer.attribute("", "stopIfTrue", elem.stopIfTrue.toString());
			serializer.attribute("", "aboveAverage", elem.aboveAverage.toString());
			serializer.attribute("", "percent", elem.percent.toString());
			serializer.attribute("", "bottom", elem.bottom.toString());
			if (elem.operator != null) {
				serializer.attribute("", "operator", elem.operator.toString());
			}
			if (elem.text != null) {
				serializer.attribute("", "text", elem.text.toString());
			}
			if (elem.timePeriod != null) {
				serializer.attribute("", "timePeriod", elem.timePeriod.toString());
			}
			if (elem.rank != null) {
				serializer.attribute("", "rank", elem.rank.toString());
			}
			if (elem.stdDev != null) {
				serializer.attribute("", "stdDev", elem.stdDev.toString());
			}
			// equalAverage is written last, after the optional numeric attributes. For example,
			// with only priority 1 set, the output has type and dxfId absent, then priority="1",
			// four flags, and equalAverage.
			serializer.attribute("", "equalAverage", elem.equalAverage.toString());

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				// Children follow their append order, so a caller that needs formulas before a
				// color scale must append them in that order.
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_CfRule");
			System.err.println(e);
		}
	}

}
