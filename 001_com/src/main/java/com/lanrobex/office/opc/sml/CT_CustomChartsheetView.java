/*
 * Models a chartsheet custom view element with a guid, a scale, a visibility state, a zoom-to-fit
 * flag and an ordered list of child elements. Callers fill the public fields, may screen children
 * with isValidateMember, and add them with appendMember. serialize then writes the start tag in
 * the spreadsheetml main namespace, the four attributes, each child in insertion order under its
 * own tag name, and the end tag. Any exception raised while writing is printed to stderr and not
 * passed on to the caller.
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

/** A class for CT_CustomChartsheetView.
 */
@NotThreadSafe
public class CT_CustomChartsheetView extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	/**
	 * Unique GUID
	 */
	@Nonnull
	public String guid;
	/**
	 * Scaling
	 */
	@Nullable
	public Long scale = ITypeFormatter.LongFormatter.valueOf("100");
	/**
	 * Visible State
	 */
	@Nullable
	public String state = ITypeFormatter.StringFormatter.valueOf("visible");
	/**
	 * Zoom Scaling
	 */
	@Nullable
	public Boolean zoomToFit = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * Children in the order they were appended; serialize walks this list, so insertion order is
	 * output order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement elem)
	{
		// No type check happens here, so any element is stored, including one that
		// isValidateMember rejects.
		members.add(elem);
	}
	
	public boolean isValidateMember(OfficeElement elem) {
		
		// A null elem throws NullPointerException here, before any check.
		Class<? extends OfficeElement> elemClass = elem.getClass();
		
		boolean isValidate = false;
		do {
			// Matching uses assignability, so subclasses of page margins, chartsheet page setup
			// and header/footer also pass, and every other type yields false.
			isValidate = (CT_PageMargins.class.isAssignableFrom(elemClass) 
			|| CT_CsPageSetup.class.isAssignableFrom(elemClass) 
			|| CT_HeaderFooter.class.isAssignableFrom(elemClass));
		} while (false);
		
		return isValidate;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try {
			CT_CustomChartsheetView output = (CT_CustomChartsheetView)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// All four attributes are written unconditionally, so a null field throws inside
			// toString; the catch prints the error, and the children and end tag are not written.
			s.attribute("", "guid", output.guid.toString());
			s.attribute("", "scale", output.scale.toString());
			s.attribute("", "state", output.state.toString());
			s.attribute("", "zoomToFit", output.zoomToFit.toString());
			for (Iterator<OfficeElement> it = output.getMembers(); it.hasNext();) {
				OfficeElement child = it.next();
				child.serialize(child, s, child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} 
		catch (Exception ex) {
			System.err.println("CT_CustomChartsheetView");
			System.err.println(ex);
		}
	}

}
