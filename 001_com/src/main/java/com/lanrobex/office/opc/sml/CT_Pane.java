/*
 * Holds two split positions, a cell reference and two string settings. serialize writes all five
 * as attributes of a spreadsheetml element, followed by any children.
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
public class CT_Pane extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * xSplit and ySplit are Doubles, so toString gives decimal text; setting xSplit to 2 writes
	 * xSplit="2.0".
	 */
	@Nullable
	public Double xSplit = ITypeFormatter.DoubleFormatter.valueOf("0");
	@Nullable
	public Double ySplit = ITypeFormatter.DoubleFormatter.valueOf("0");
	/**
	 * The only attribute with no default. Every attribute is written without a null check, so
	 * serialize needs this set; otherwise the resulting NullPointerException is printed after the
	 * start tag and both split attributes are already out.
	 */
	@Nullable
	public String topLeftCell;
	@Nullable
	public String activePane = ITypeFormatter.StringFormatter.valueOf("topLeft");
	@Nullable
	public String state = ITypeFormatter.StringFormatter.valueOf("split");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// fails on a null member
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			CT_Pane object = (CT_Pane) obj;
			// The five attributes go out in the fixed order xSplit, ySplit, topLeftCell,
			// activePane, state, all before the children.
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// xSplit
				s.attribute("", "xSplit", object.xSplit.toString());
			}
			{
				// ySplit
				s.attribute("", "ySplit", object.ySplit.toString());
			}
			{
				// topLeftCell
				s.attribute("", "topLeftCell", object.topLeftCell.toString());
			}
			{
				// activePane
				s.attribute("", "activePane", object.activePane.toString());
			}
			{
				// state
				s.attribute("", "state", object.state.toString());
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception ex) {
			System.err.println("CT_Pane");
			System.err.println(ex);
		}
	}
}
