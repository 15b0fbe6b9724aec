/*
 * Models a pivot table definition element: many public attribute fields plus an ordered list of
 * child elements such as location, field and item lists, formats, hierarchies, filters and
 * extensions. Callers assign the fields, append children in the order they should appear, and call
 * serialize. serialize writes the start tag in the spreadsheetml main namespace, then the
 * attributes, then each child through its own serialize and tag name, then the end tag. Fields
 * without a default are guarded by a null check, except name, cacheId and dataCaption.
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
public class CT_pivotTableDefinition extends OfficeElement{

	private static final long serialVersionUID = 0xffffffffffffffffL;
	/**
	 * name, cacheId and dataCaption have no default but are written without a null check. Each
	 * must be assigned before serialize, because a null in any of them stops serialize at that
	 * attribute.
	 */
	@Nonnull
	public String name;
	/**
	 * Fields initialised through ITypeFormatter, like this one, are written by serialize without a
	 * null check. A field reset to null therefore stops serialize just as a missing name does.
	 */
	@Nullable
	public Boolean dataOnRows = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * dataPosition, autoFormatId and the six apply...Formats flags start as null and are emitted
	 * only when set. Leaving one null drops the attribute rather than writing any default.
	 */
	@Nullable
	public Long dataPosition;
	@Nonnull
	public Long cacheId;
	@Nullable
	public Long autoFormatId;
	@Nullable
	public Boolean applyNumberFormats;
	@Nullable
	public Boolean applyBorderFormats;
	@Nullable
	public Boolean applyFontFormats;
	@Nullable
	public Boolean applyPatternFormats;
	@Nullable
	public Boolean applyAlignmentFormats;
	@Nullable
	public Boolean applyWidthHeightFormats;
	@Nonnull
	public String dataCaption;
	/**
	 * The captions and styles from here on have no default and start as null. serialize omits each
	 * of them while it is null.
	 */
	@Nullable
	public String grandTotalCaption;
	@Nullable
	public String errorCaption;
	/**
	 * showError and showMissing carry defaults and are always written, unlike the captions beside
	 * them. For example, with errorCaption null and showError untouched, the output contains
	 * showError but no errorCaption.
	 */
	@Nullable
	public Boolean showError = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String missingCaption;
	@Nullable
	public Boolean showMissing = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public String pageStyle;
	@Nullable
	public String pivotTableStyle;
	@Nullable
	public String vacatedStyle;
	@Nullable
	public String tag;
	/**
	 * updatedVersion, minRefreshableVersion and createdVersion are Short, while pageWrap, indent
	 * and chartFormat are Long. Each is written with its wrapper's toString, so the attribute text
	 * is the plain decimal number; setting indent to 2 writes indent="2".
	 */
	@Nullable
	public Short updatedVersion = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Short minRefreshableVersion = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Boolean asteriskTotals = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showItems = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean editData = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean disableFieldList = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showCalcMbrs = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean visualTotals = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean showMultipleLabel = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean showDataDropDown = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean showDrill = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean printDrill = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showMemberPropertyTips = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean showDataTips = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean enableWizard = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean enableDrill = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean enableFieldProperties = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean preserveFormatting = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean useAutoFormatting = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long pageWrap = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Boolean pageOverThenDown = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean subtotalHiddenItems = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean rowGrandTotals = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean colGrandTotals = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean fieldPrintTitles = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean itemPrintTitles = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean mergeItem = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showDropZones = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Short createdVersion = ITypeFormatter.ShortFormatter.valueOf("0");
	@Nullable
	public Long indent = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public Boolean showEmptyRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showEmptyCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean showHeaders = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean compact = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean outlineData = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean compactData = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean published = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean gridDropZones = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean immersive = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean multipleFieldFilters = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Long chartFormat = ITypeFormatter.LongFormatter.valueOf("0");
	/**
	 * rowHeaderCaption and colHeaderCaption are optional like the earlier captions and are left
	 * out while null, even though they are declared after the defaulted flags.
	 */
	@Nullable
	public String rowHeaderCaption;
	@Nullable
	public String colHeaderCaption;
	@Nullable
	public Boolean fieldListSortAscending = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean mdxSubqueries = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean customListSort = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Children are kept and written in append order, and serialize does not sort them by type.
	 * Callers must append location, field lists, item lists and the rest in the sequence the
	 * output should have.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * No check is made here. isValidateMember is a separate test a caller may run before
	 * appending.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Accepts an element whose runtime class is, or extends, one of the listed child types, from
	 * CT_Location through CT_ExtensionList. An element matching none of the checks yields false.
	 * The order of the checks does not change the result, since the first match returns true and
	 * later checks run only on a miss.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> c = member.getClass();
		if( CT_Location.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_PivotFields.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_RowFields.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_rowItems.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_ColFields.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_colItems.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_PageFields.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_DataFields.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_Formats.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_ConditionalFormats.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_ChartFormats.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_PivotHierarchies.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_PivotTableStyle.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_PivotFilters.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_RowHierarchiesUsage.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_ColHierarchiesUsage.class.isAssignableFrom(c)){
			return true;
		}
		if( CT_ExtensionList.class.isAssignableFrom(c)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try{
			// Fields are read from the argument, not from this, so callers normally pass the
			// instance itself. An argument of another class fails this cast before any tag is
			// written.
			final CT_pivotTableDefinition personLocal = (CT_pivotTableDefinition) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Attributes are emitted in the order of these calls, not in field-declaration order.
			// cacheId, for instance, comes right after name and before dataOnRows, although
			// dataOnRows is declared first.
			serializer.attribute("", "name", personLocal.name.toString());
			serializer.attribute("", "cacheId", personLocal.cacheId.toString());
			serializer.attribute("", "dataOnRows", personLocal.dataOnRows.toString());
			if (personLocal.dataPosition != null) serializer.attribute("", "dataPosition", personLocal.dataPosition.toString());
			if (personLocal.autoFormatId != null) serializer.attribute("", "autoFormatId", personLocal.autoFormatId.toString());
			if (personLocal.applyNumberFormats != null) serializer.attribute("", "applyNumberFormats", personLocal.applyNumberFormats.toString());
			if (personLocal.applyBorderFormats != null) serializer.attribute("", "applyBorderFormats", personLocal.applyBorderFormats.toString());
			if (personLocal.applyFontFormats != null) serializer.attribute("", "applyFontFormats", personLocal.applyFontFormats.toString());
			if (personLocal.applyPatternFormats != null) serializer.attribute("", "applyPatternFormats", personLocal.applyPatternFormats.toString());
			if (personLocal.applyAlignmentFormats != null) serializer.attribute("", "applyAlignmentFormats", personLocal.applyAlignmentFormats.toString());
			if (personLocal.applyWidthHeightFormats != null) serializer.attribute("", "applyWidthHeightFormats", personLocal.applyWidthHeightFormats.toString());
			// dataCaption sits between the guarded apply flags and the guarded captions but has no
			// null guard of its own.
			serializer.attribute("", "dataCaption", personLocal.dataCaption.toString());
			if (personLocal.grandTotalCaption != null) serializer.attribute("", "grandTotalCaption", personLocal.grandTotalCaption.toString());
			if (personLocal.errorCaption != null) serializer.attribute("", "errorCaption", personLocal.errorCaption.toString());
			// showError and showMissing are the only unguarded attributes in this caption block. A
			// null in either stops output here, after grandTotalCaption and errorCaption have been
			// written.
			serializer.attribute("", "showError", personLocal.showError.toString());
			if (personLocal.missingCaption != null) serializer.attribute("", "missingCaption", personLocal.missingCaption.toString());
			serializer.attribute("", "showMissing", personLocal.showMissing.toString());
			if (personLocal.pageStyle != null) serializer.attribute("", "pageStyle", personLocal.pageStyle.toString());
			if (personLocal.pivotTableStyle != null) serializer.attribute("", "pivotTableStyle", personLocal.pivotTableStyle.toString());
			if (personLocal.vacatedStyle != null) serializer.attribute("", "vacatedStyle", personLocal.vacatedStyle.toString());
			if (personLocal.tag != null) serializer.attribute("", "tag", personLocal.tag.toString());
			serializer.attribute("", "updatedVersion", personLocal.updatedVersion.toString());
			serializer.attribute("", "minRefreshableVersion", personLocal.minRefreshableVersion.toString());
			serializer.attribute("", "asteriskTotals", personLocal.asteriskTotals.toString());
			serializer.attribute("", "showItems", personLocal.showItems.toString());
			serializer.attribute("", "editData", personLocal.editData.toString());
			serializer.attribute("", "disableFieldList", personLocal.disableFieldList.toString());
			serializer.attribute("", "showCalcMbrs", personLocal.showCalcMbrs.toString());
			serializer.attribute("", "visualTotals", personLocal.visualTotals.toString());
			serializer.attribute("", "showMultipleLabel", personLocal.showMultipleLabel.toString());
			serializer.attribute("", "showDataDropDown", personLocal.showDataDropDown.toString());
			serializer.attribute("", "showDrill", personLocal.showDrill.toString());
			serializer.attribute("", "printDrill", personLocal.printDrill.toString());
			serializer.attribute("", "showMemberPropertyTips", personLocal.showMemberPropertyTips.toString());
			serializer.attribute("", "showDataTips", personLocal.showDataTips.toString());
			serializer.attribute("", "enableWizard", personLocal.enableWizard.toString());
			serializer.attribute("", "enableDrill", personLocal.enableDrill.toString());
			serializer.attribute("", "enableFieldProperties", personLocal.enableFieldProperties.toString());
			serializer.attribute("", "preserveFormatting", personLocal.preserveFormatting.toString());
			serializer.attribute("", "useAutoFormatting", personLocal.useAutoFormatting.toString());
			serializer.attribute("", "pageWrap", personLocal.pageWrap.toString());
			serializer.attribute("", "pageOverThenDown", personLocal.pageOverThenDown.toString());
			serializer.attribute("", "subtotalHiddenItems", personLocal.subtotalHiddenItems.toString());
			serializer.attribute("", "rowGrandTotals", personLocal.rowGrandTotals.toString());
			serializer.attribute("", "colGrandTotals", personLocal.colGrandTotals.toString());
			serializer.attribute("", "fieldPrintTitles", personLocal.fieldPrintTitles.toString());
			serializer.attribute("", "itemPrintTitles", personLocal.itemPrintTitles.toString());
			serializer.attribute("", "mergeItem", personLocal.mergeItem.toString());
			serializer.attribute("", "showDropZones", personLocal.showDropZones.toString());
			// createdVersion is written next to showDropZones and indent, apart from
			// updatedVersion and minRefreshableVersion near the top of the list.
			serializer.attribute("", "createdVersion", personLocal.createdVersion.toString());
			serializer.attribute("", "indent", personLocal.indent.toString());
			serializer.attribute("", "showEmptyRow", personLocal.showEmptyRow.toString());
			serializer.attribute("", "showEmptyCol", personLocal.showEmptyCol.toString());
			serializer.attribute("", "showHeaders", personLocal.showHeaders.toString());
			serializer.attribute("", "compact", personLocal.compact.toString());
			serializer.attribute("", "outline", personLocal.outline.toString());
			serializer.attribute("", "outlineData", personLocal.outlineData.toString());
			serializer.attribute("", "compactData", personLocal.compactData.toString());
			serializer.attribute("", "published", personLocal.published.toString());
			serializer.attribute("", "gridDropZones", personLocal.gridDropZones.toString());
			serializer.attribute("", "immersive", personLocal.immersive.toString());
			serializer.attribute("", "multipleFieldFilters", personLocal.multipleFieldFilters.toString());
			serializer.attribute("", "chartFormat", personLocal.chartFormat.toString());
			// Guarded like the earlier captions: either header caption is emitted only when it has
			// been assigned.
			if (personLocal.rowHeaderCaption != null) serializer.attribute("", "rowHeaderCaption", personLocal.rowHeaderCaption.toString());
			if (personLocal.colHeaderCaption != null) serializer.attribute("", "colHeaderCaption", personLocal.colHeaderCaption.toString());
			serializer.attribute("", "fieldListSortAscending", personLocal.fieldListSortAscending.toString());
			serializer.attribute("", "mdxSubqueries", personLocal.mdxSubqueries.toString());
			serializer.attribute("", "customListSort", personLocal.customListSort.toString());
			// Children follow all attributes, because the XmlPull serializer accepts attribute
			// calls only directly after startTag. Each child is written under its own getTagName,
			// not under a name chosen by this element.
			for (final Iterator<OfficeElement> it = personLocal.getMembers(); it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			// The end tag repeats the namespace and tagName used for the start tag, so the element
			// is closed under the same name it was opened with.
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

		}catch(Exception e){
			// A failure from a required field, a defaulted field set to null, or a child's
			// serialize is reported here on standard error with the class name followed by the
			// exception.
			System.err.println("CT_pivotTableDefinition");
			System.err.println(e);
		}
	}
}
