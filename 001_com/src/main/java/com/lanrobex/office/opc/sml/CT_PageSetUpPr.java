/*
 * Holds two page-setup flags and a child list and writes them as a spreadsheetml element. The
 * flags are encoded as "1" or "0" rather than true or false.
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
public class CT_PageSetUpPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Starts from a value that ITypeFormatter parses from "true". While non-null it is written
	 * every time, as "1" or "0".
	 */
	@Nullable
	public Boolean autoPageBreaks = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Written only when true, and then as "1". False and null both leave the attribute out.
	 */
	@Nullable
	public Boolean fitToPage = ITypeFormatter.BooleanFormatter.valueOf("false");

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
			CT_PageSetUpPr object = (CT_PageSetUpPr) obj;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// autoPageBreaks
				if ( autoPageBreaks != null ) {
					// Unboxing happens only after the null check, so a null flag is skipped rather
					// than throwing.
					s.attribute("", "autoPageBreaks", autoPageBreaks ? "1" : "0");
				}
			}
			{
				// fitToPage
				if ( fitToPage != null && fitToPage ) {
					s.attribute("", "fitToPage", "1");
				}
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
			System.err.println("CT_PageSetUpPr");
			System.err.println(ex);
		}
	}
}
