/*
 * Models a worksheet custom view: a guid, an optional top-left cell, a scale, a color id, display
 * and print flags, a visibility state, a view mode, and child elements such as panes, selections,
 * page setup and filters. Every field except guid and topLeftCell starts from a default that the
 * formatter parses from text. That leaves guid as the one attribute field that serialize requires
 * but that has no starting value. Callers append children, optionally screening them first with
 * isValidateMember. serialize then emits the start tag, all attributes, the children in append
 * order, and the end tag.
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

/** A class for CT_CustomSheetView.
 */
@NotThreadSafe
public class CT_CustomSheetView extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	/**
	 * Unique GUID
	 */
	@Nonnull
	public String guid;
	/**
	 * Top Left Cell Location In Pane
	 */
	@Nullable
	public String topLeftCell;
	/**
	 * Scaling
	 */
	@Nullable
	public Long scale = ITypeFormatter.LongFormatter.valueOf("100");
	/**
	 * Color Id
	 */
	@Nullable
	public Long colorId = ITypeFormatter.LongFormatter.valueOf("64");
	/**
	 * Show Page Breaks
	 */
	@Nullable
	public Boolean showPageBreaks = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Show Formulas
	 */
	@Nullable
	public Boolean showFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Show GridLines
	 */
	@Nullable
	public Boolean showGridLines = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Show Row/Column headings
	 */
	@Nullable
	public Boolean showRowCol = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Show Outline Symbols
	 */
	@Nullable
	public Boolean outlineSymbols = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Show zero values
	 */
	@Nullable
	public Boolean zeroValues = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Fit to Page
	 */
	@Nullable
	public Boolean fitToPage = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Print Area
	 */
	@Nullable
	public Boolean printArea = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Filters
	 */
	@Nullable
	public Boolean filter = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Show Autofilter
	 */
	@Nullable
	public Boolean showAutoFilter = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Show Hidden Rows
	 */
	@Nullable
	public Boolean hiddenRows = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Show Hidden Columns
	 */
	@Nullable
	public Boolean hiddenColumns = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Visible State
	 */
	@Nullable
	public String state = ITypeFormatter.StringFormatter.valueOf("visible");
	/**
	 * Filter Unique Indicator
	 */
	@Nullable
	public Boolean filterUnique = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * View
	 */
	@Nullable
	public String view = ITypeFormatter.StringFormatter.valueOf("normal");
	/**
	 * Show Ruler
	 */
	@Nullable
	public Boolean showRuler = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Child elements in append order; serialize emits them after all attributes in this same
	 * order, and nothing here sorts or reorders them.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement elem)
	{
		// Stores the element without calling isValidateMember, and accepts the same element more
		// than once.
		members.add(elem);
	}
	
	public boolean isValidateMember(OfficeElement elem) {
		
		// A null elem throws NullPointerException here.
		Class<? extends OfficeElement> elemClass = elem.getClass();
		
		boolean isValidate = false;
		do {
			// Matching uses assignability, so subclasses of each listed type pass too. The result
			// is a plain or over pane, selection, page break, margins, print options, page setup,
			// header/footer, auto filter and extension list types, so the order of the terms does
			// not change it.
			isValidate = (CT_Pane.class.isAssignableFrom(elemClass) 
			|| CT_Selection.class.isAssignableFrom(elemClass) 
			|| CT_PageBreak.class.isAssignableFrom(elemClass) 
			|| CT_PageBreak.class.isAssignableFrom(elemClass) 
			|| CT_PageMargins.class.isAssignableFrom(elemClass) 
			|| CT_PrintOptions.class.isAssignableFrom(elemClass) 
			|| CT_PageSetup.class.isAssignableFrom(elemClass) 
			|| CT_HeaderFooter.class.isAssignableFrom(elemClass) 
			|| CT_AutoFilter.class.isAssignableFrom(elemClass) 
			|| CT_ExtensionList.class.isAssignableFrom(elemClass));
		} while (false);
		
		return isValidate;
	}

	/**
	 * Errors are printed to stderr and rethrown unchecked, so a null field stops serialization
	 * with a partly written start tag and the caller sees the failure.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try {
			// An argument that is not a CT_CustomSheetView throws ClassCastException before any
			// output is written.
			CT_CustomSheetView output = (CT_CustomSheetView)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// These attributes are written unconditionally. With the initial values untouched,
			// scale, colorId and the flags come out as their defaults, for example showGridLines
			// as true and hiddenRows as false. A null in any of them throws from toString.
			s.attribute("", "guid", output.guid.toString());
			s.attribute("", "scale", output.scale.toString());
			s.attribute("", "colorId", output.colorId.toString());
			s.attribute("", "showPageBreaks", output.showPageBreaks.toString());
			s.attribute("", "showFormulas", output.showFormulas.toString());
			s.attribute("", "showGridLines", output.showGridLines.toString());
			s.attribute("", "showRowCol", output.showRowCol.toString());
			s.attribute("", "outlineSymbols", output.outlineSymbols.toString());
			s.attribute("", "zeroValues", output.zeroValues.toString());
			s.attribute("", "fitToPage", output.fitToPage.toString());
			s.attribute("", "printArea", output.printArea.toString());
			s.attribute("", "filter", output.filter.toString());
			s.attribute("", "showAutoFilter", output.showAutoFilter.toString());
			s.attribute("", "hiddenRows", output.hiddenRows.toString());
			s.attribute("", "hiddenColumns", output.hiddenColumns.toString());
			s.attribute("", "state", output.state.toString());
			s.attribute("", "filterUnique", output.filterUnique.toString());
			s.attribute("", "view", output.view.toString());
			s.attribute("", "showRuler", output.showRuler.toString());
			// topLeftCell has no default and is the only optional attribute; it is omitted when
			// null and otherwise written last among the attributes.
			if (output.topLeftCell != null) {
				s.attribute("", "topLeftCell", output.topLeftCell.toString());
			}
			// Children follow the attributes because XmlSerializer rejects attribute calls once
			// content has started inside the open tag.
			for (Iterator<OfficeElement> it = output.getMembers(); it.hasNext();) {
				OfficeElement child = it.next();
				child.serialize(child, s, child.getTagName());
			}
			// Closes with the same namespace and tag name as the start tag, which XmlSerializer
			// requires to match the open element.
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} 
		catch (Exception ex) {
			System.err.println("CT_CustomSheetView");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
