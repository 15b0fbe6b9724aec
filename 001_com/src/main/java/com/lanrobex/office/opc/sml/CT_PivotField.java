/*
 * Models one pivot field element as a large set of public attribute fields plus an ordered list of
 * child elements. Most attributes start with a default parsed from a string literal and are always
 * written; the rest stay null until set and are written only when non-null. serialize writes the
 * start tag in the spreadsheetml main namespace, then the attributes, then each child through its
 * own serialize, then the end tag. A failure is printed to stderr and not rethrown, so the caller
 * sees a normal return.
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
public class CT_PivotField extends OfficeElement {
	private static final long serialVersionUID = -1L; 
	@Nullable
	public String name;
	/**
	 * axis is a plain string here, so its value is written as given with no check against a fixed
	 * set of axis names.
	 */
	@Nullable
	public String axis;
	/**
	 * Every field set from BooleanFormatter is written on each call, even when it still holds its
	 * default, so the output always carries these attributes. Setting one to null makes its
	 * toString throw and ends serialize at that attribute.
	 */
	@Nullable
	public Boolean dataField = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String subtotalCaption;
	@Nullable
	public Boolean showDropDowns = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean hiddenLevel = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String uniqueMemberProperty;
	@Nullable
	public Boolean compact = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean allDrilled = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Optional; a value such as 164 is written as "164" by Long.toString.
	 */
	@Nullable
	public Long numFmtId;
	@Nullable
	public Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean subtotalTop = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToRow = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToCol = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean multipleItemSelectionAllowed = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean dragToPage = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToData = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragOff = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean showAll = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean insertBlankRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean serverField = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean insertPageBreak = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean autoShow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean topAutoShow = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean hideNewItems = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean measureFilter = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean includeNewItemsInFilter = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Defaults to 10 and is always written, so an untouched field yields itemPageCount="10".
	 */
	@Nullable
	public Long itemPageCount = ITypeFormatter.LongFormatter.valueOf("10");
	/**
	 * Defaults to the string manual through the formatter and is written as is; no check limits it
	 * to particular sort values.
	 */
	@Nullable
	public String sortType = ITypeFormatter.StringFormatter.valueOf("manual");
	/**
	 * Unlike the other Booleans, dataSourceSort starts null, so it is omitted until set; setting
	 * it to false then writes dataSourceSort="false".
	 */
	@Nullable
	public Boolean dataSourceSort;
	@Nullable
	public Boolean nonAutoSortDefault = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long rankBy;
	/**
	 * The subtotal flags from here down are independent Booleans, each written as "true" or
	 * "false" in declaration order. No code ties defaultSubtotal to the specific subtotal flags,
	 * so any combination is written unchanged.
	 */
	@Nullable
	public Boolean defaultSubtotal = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean sumSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean countASubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean avgSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean maxSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean minSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean productSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean countSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean stdDevSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean stdDevPSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean varSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean varPSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * The three showProp flags and defaultAttributeDrillState are the last attributes written,
	 * just before the children.
	 */
	@Nullable
	public Boolean showPropCell = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showPropTip = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showPropAsCaption = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean defaultAttributeDrillState = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Children are kept in insertion order. appendMember does not call isValidateMember, so the
	 * caller must keep the types and order the element needs.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	/**
	 * Three child types qualify: CT_Items, CT_AutoSortScope and CT_ExtensionList. Null yields
	 * false because instanceof is false for null.
	 */
	public boolean isValidateMember(OfficeElement m) {
		return m instanceof CT_Items || m instanceof CT_AutoSortScope || m instanceof CT_ExtensionList ;
	}
	
	@Override
	public void serialize(OfficeElement parent, XmlSerializer serializer,
			String tagname) {
		
	
        try {
			// The object written is parent, not this; passing another type throws
			// ClassCastException, which the catch below prints.
			CT_PivotField obj = (CT_PivotField)parent;
			
		
			serializer.startTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
				// Attributes are written in declaration order. The fields without a default
				// (name, axis, subtotalCaption, uniqueMemberProperty, numFmtId, dataSourceSort,
				// rankBy) are written only when set.
				if (obj.name != null) serializer.attribute("", "name", obj.name.toString());
			
				if (obj.axis != null) serializer.attribute("", "axis", obj.axis.toString());
			
				// Written even at its default, so every output element carries dataField="false"
				// unless the field is changed.
				serializer.attribute("", "dataField", obj.dataField.toString());
			
				if (obj.subtotalCaption != null) serializer.attribute("", "subtotalCaption", obj.subtotalCaption.toString());
			
				serializer.attribute("", "showDropDowns", obj.showDropDowns.toString());
			
				serializer.attribute("", "hiddenLevel", obj.hiddenLevel.toString());
			
				if (obj.uniqueMemberProperty != null) serializer.attribute("", "uniqueMemberProperty", obj.uniqueMemberProperty.toString());
			
				serializer.attribute("", "compact", obj.compact.toString());
			
				serializer.attribute("", "allDrilled", obj.allDrilled.toString());
			
				if (obj.numFmtId != null) serializer.attribute("", "numFmtId", obj.numFmtId.toString());
			
				serializer.attribute("", "outline", obj.outline.toString());
			
				serializer.attribute("", "subtotalTop", obj.subtotalTop.toString());
			
				serializer.attribute("", "dragToRow", obj.dragToRow.toString());
			
				serializer.attribute("", "dragToCol", obj.dragToCol.toString());
			
				serializer.attribute("", "multipleItemSelectionAllowed", obj.multipleItemSelectionAllowed.toString());
			
				serializer.attribute("", "dragToPage", obj.dragToPage.toString());
			
				serializer.attribute("", "dragToData", obj.dragToData.toString());
			
				serializer.attribute("", "dragOff", obj.dragOff.toString());
			
				serializer.attribute("", "showAll", obj.showAll.toString());
			
				serializer.attribute("", "insertBlankRow", obj.insertBlankRow.toString());
			
				serializer.attribute("", "serverField", obj.serverField.toString());
			
				serializer.attribute("", "insertPageBreak", obj.insertPageBreak.toString());
			
				serializer.attribute("", "autoShow", obj.autoShow.toString());
			
				serializer.attribute("", "topAutoShow", obj.topAutoShow.toString());
			
				serializer.attribute("", "hideNewItems", obj.hideNewItems.toString());
			
				serializer.attribute("", "measureFilter", obj.measureFilter.toString());
			
				serializer.attribute("", "includeNewItemsInFilter", obj.includeNewItemsInFilter.toString());
			
				// Long.toString gives plain decimal digits, so 25 becomes "25" with no grouping or
				// sign for positive values.
				serializer.attribute("", "itemPageCount", obj.itemPageCount.toString());
			
				serializer.attribute("", "sortType", obj.sortType.toString());
			
				if (obj.dataSourceSort != null) serializer.attribute("", "dataSourceSort", obj.dataSourceSort.toString());
			
				serializer.attribute("", "nonAutoSortDefault", obj.nonAutoSortDefault.toString());
			
				// rankBy has no default, so it is written only when set.
				if (obj.rankBy != null) serializer.attribute("", "rankBy", obj.rankBy.toString());
			
				serializer.attribute("", "defaultSubtotal", obj.defaultSubtotal.toString());
			
				serializer.attribute("", "sumSubtotal", obj.sumSubtotal.toString());
			
				serializer.attribute("", "countASubtotal", obj.countASubtotal.toString());
			
				serializer.attribute("", "avgSubtotal", obj.avgSubtotal.toString());
			
				serializer.attribute("", "maxSubtotal", obj.maxSubtotal.toString());
			
				serializer.attribute("", "minSubtotal", obj.minSubtotal.toString());
			
				serializer.attribute("", "productSubtotal", obj.productSubtotal.toString());
			
				serializer.attribute("", "countSubtotal", obj.countSubtotal.toString());
			
				serializer.attribute("", "stdDevSubtotal", obj.stdDevSubtotal.toString());
			
				serializer.attribute("", "stdDevPSubtotal", obj.stdDevPSubtotal.toString());
			
				serializer.attribute("", "varSubtotal", obj.varSubtotal.toString());
			
				serializer.attribute("", "varPSubtotal", obj.varPSubtotal.toString());
			
				serializer.attribute("", "showPropCell", obj.showPropCell.toString());
			
				serializer.attribute("", "showPropTip", obj.showPropTip.toString());
			
				serializer.attribute("", "showPropAsCaption", obj.showPropAsCaption.toString());
			
				serializer.attribute("", "defaultAttributeDrillState", obj.defaultAttributeDrillState.toString());
			
			// Children must come after every attribute call, because XmlPull accepts attribute()
			// only before content is written into the open tag.
			Iterator<OfficeElement> iter = obj.getMembers();
	 		while (iter.hasNext()) {
	 			OfficeElement x = iter.next();
	 			// Each child is passed as its own parent and gives its own tag name, so nested
	 			// items recurse through the same serializer.
	 			x.serialize(x, serializer, x.getTagName());
	 		}
			serializer.endTag ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		}
        catch (Exception e) {
        	
        	// Only the class name and the exception are printed; the method then returns normally,
        	// so callers cannot tell from the return that output stopped early.
        	System.err.println("CT_PivotField");
        	System.err.println(e);
        }
	}
}
