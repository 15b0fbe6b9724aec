/*
 * Models one sheet view element: display flags, a view mode, a top-left cell reference, zoom
 * values and a workbook view id, plus children of four accepted kinds. serialize writes the
 * attributes compactly, with boolean flags as 1 or 0 and the other values as text, then lets each
 * stored child write itself under its own tag name. Children are added with appendMember and read
 * back through getMembers; the list and the public fields are unsynchronized state.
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
public class CT_SheetView extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	

	@Nullable
	public Boolean windowProtection = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean showFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean showGridLines = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showRowColHeaders = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showZeros = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean rightToLeft = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean tabSelected = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean showRuler = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showOutlineSymbols = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean defaultGridColor = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean showWhiteSpace = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * view starts as normal, colorId as 64, zoomScale as 100 and the other three zoom values as 0.
	 * Each of these is written while non-null, so the defaults appear in the output unless the
	 * field is set to null.
	 */
	@Nullable
	public String view = ITypeFormatter.StringFormatter.valueOf("normal");

	@Nullable
	public String topLeftCell;

	@Nullable
	public Long colorId = ITypeFormatter.LongFormatter.valueOf("64");

	@Nullable
	public Long zoomScale = ITypeFormatter.LongFormatter.valueOf("100");

	@Nullable
	public Long zoomScaleNormal = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long zoomScaleSheetLayoutView = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long zoomScalePageLayoutView = ITypeFormatter.LongFormatter.valueOf("0");

	/**
	 * workbookViewId has no default; while it is null the attribute is left out.
	 */
	@Nonnull
	public Long workbookViewId;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Accepts instances of CT_Pane, CT_Selection, CT_PivotSelection or CT_ExtensionList,
	 * subclasses included; null fails every isInstance test and gives false.
	 */
	public boolean isValidateMember(OfficeElement childOE) {
		if (CT_Pane.class.isInstance(childOE)) return true;
		if (CT_Selection.class.isInstance(childOE)) return true;
		if (CT_PivotSelection.class.isInstance(childOE)) return true;
		if (CT_ExtensionList.class.isInstance(childOE)) return true;
		return false;
	}

	/**
	 * Does not call isValidateMember, so the children written are exactly those appended, in that
	 * order.
	 */
	public void appendMember(OfficeElement childOE) {
		this.members.add(childOE);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

    

    @Override
    public void serialize(OfficeElement oe, XmlSerializer xmlSer, String TagName) {
        try {
	        // An argument of another class throws ClassCastException, which is reported by the
	        // catch below.
	        CT_SheetView oeObj = (CT_SheetView) oe;
	        // The start tag takes a null namespace, and the endTag below passes null as well so
	        // that the two calls pair up.
	        xmlSer.startTag(null, TagName);
	        
	        // Boolean attributes are written as "1" when true; flags that default to true are also
	        // written as "0" when false, while a null flag, or a false one defaulting to false, is left out.
	        if (windowProtection != null && windowProtection) xmlSer.attribute("", "windowProtection", "1");
	        if (showFormulas != null && showFormulas) xmlSer.attribute("", "showFormulas", "1");
	        // For example, showGridLines false writes showGridLines="0", while rightToLeft false
	        // writes nothing at all.
	        if (showGridLines != null) xmlSer.attribute("", "showGridLines", showGridLines ? "1" : "0");
	        if (showRowColHeaders != null) xmlSer.attribute("", "showRowColHeaders", showRowColHeaders ? "1" : "0");
	        if (showZeros != null) xmlSer.attribute("", "showZeros", showZeros ? "1" : "0");
	        if (rightToLeft != null && rightToLeft) xmlSer.attribute("", "rightToLeft", "1");
	        if (tabSelected != null && tabSelected) xmlSer.attribute("", "tabSelected", "1");
	        if (showRuler != null) xmlSer.attribute("", "showRuler", showRuler ? "1" : "0");
	        if (showOutlineSymbols != null) xmlSer.attribute("", "showOutlineSymbols", showOutlineSymbols ? "1" : "0");
	        if (defaultGridColor != null) xmlSer.attribute("", "defaultGridColor", defaultGridColor ? "1" : "0");
	        if (showWhiteSpace != null) xmlSer.attribute("", "showWhiteSpace", showWhiteSpace ? "1" : "0");
	        // The null tests read this object's fields but the values come from oeObj. The two
	        // agree when oe is this, as in the child loops of these classes, which pass each child
	        // to its own serialize.
	        if (view != null) xmlSer.attribute("", "view", oeObj.view.toString());
	        if (topLeftCell != null) xmlSer.attribute("", "topLeftCell", oeObj.topLeftCell.toString());
	        if (colorId != null) xmlSer.attribute("", "colorId", oeObj.colorId.toString());
	        if (zoomScale != null) xmlSer.attribute("", "zoomScale", oeObj.zoomScale.toString());
	        if (zoomScaleNormal != null) xmlSer.attribute("", "zoomScaleNormal", oeObj.zoomScaleNormal.toString());
	        if (zoomScaleSheetLayoutView != null) xmlSer.attribute("", "zoomScaleSheetLayoutView", oeObj.zoomScaleSheetLayoutView.toString());
	        if (zoomScalePageLayoutView != null) xmlSer.attribute("", "zoomScalePageLayoutView", oeObj.zoomScalePageLayoutView.toString());
	        if (workbookViewId != null) xmlSer.attribute("", "workbookViewId", oeObj.workbookViewId.toString());

	        Iterator<OfficeElement> itChild = oeObj.getMembers();
	        while (itChild.hasNext()) {
	        	OfficeElement oeChild = itChild.next();
	        	// Each child writes itself under its own tag name, after all attributes, because
	        	// XmlSerializer accepts attributes only before any content.
	        	oeChild.serialize(oeChild,xmlSer,oeChild.getTagName());
			}
	
	        xmlSer.endTag(null, TagName);
        }
        catch (Exception e) {
	           // Exceptions are printed to standard error and swallowed, so a failed write can
	           // leave the element unclosed without the caller knowing.
	           System.err.println("CT_SheetView");
	           System.err.println(e);
	    }
    }
}
