/*
 * Models a sort condition as attribute fields plus a child list. The constructor presets
 * descending, sortBy and iconSet from text defaults. serialize writes the attributes, then each
 * appended child in order, inside one element in the spreadsheetml main namespace.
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
public class CT_SortCondition extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Boolean descending;

	@Nullable
	public String sortBy;

	@Nonnull
	public String ref;

	@Nullable
	public String customList;

	@Nullable
	public Long dxfId;

	@Nullable
	public String iconSet;

	@Nullable
	public Long iconId;

	@Nonnull
	private List<OfficeElement> members;

	public CT_SortCondition() {
		members = new LinkedList<OfficeElement>();

		// The defaults are parsed through ITypeFormatter from literal text, so descending, sortBy
		// and iconSet start non-null and are always written unless a caller sets them back to
		// null.
		descending = ITypeFormatter.BooleanFormatter.valueOf("false");
		sortBy = ITypeFormatter.StringFormatter.valueOf("value");
		iconSet = ITypeFormatter.StringFormatter.valueOf("3Arrows");
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every element, so no child type passes this check, and a null argument
	 * throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			// A wrong obj type throws ClassCastException, which the catch below only prints.
			CT_SortCondition tmp = (CT_SortCondition)obj;
			out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);			
			
			// Attributes are written through toString, so ref and the defaulted fields must be
			// set before serialize runs; customList, dxfId and iconId are written only when set.
			out.attribute("", "descending", tmp.descending.toString()); 
			out.attribute("", "sortBy", tmp.sortBy.toString()); 
			out.attribute("", "ref", tmp.ref.toString()); 
			if (tmp.customList != null)
				out.attribute("", "customList", tmp.customList.toString()); 					
			if (tmp.dxfId != null)
				out.attribute("", "dxfId", tmp.dxfId.toString()); 
			out.attribute("", "iconSet", tmp.iconSet.toString()); 
			if (tmp.iconId != null)
				out.attribute("", "iconId", tmp.iconId.toString()); 
					
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}

			out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}
		catch(Exception e) {
			// Errors are printed to standard error and swallowed, so a null ref leaves a started
			// tag without its end tag.
			System.err.println("CT_SortCondition");
			System.err.println(e);
		}
	}

}
