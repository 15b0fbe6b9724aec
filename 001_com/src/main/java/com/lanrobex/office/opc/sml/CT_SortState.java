/*
 * Holds sort-state attributes plus an ordered child list, and serialize writes them as one
 * spreadsheetml main element: four attributes first, then each child under its own tag name in the
 * order appended. Failures are printed and then rethrown wrapped in RuntimeException.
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
public class CT_SortState extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Boolean columnSort;

	@Nullable
	public Boolean caseSensitive;

	@Nullable
	public String sortMethod;

	@Nonnull
	public String ref;

	@Nonnull
	private List<OfficeElement> members;

	public CT_SortState() {
		members = new LinkedList<OfficeElement>();

		// columnSort, caseSensitive and sortMethod start from parsed text defaults so that
		// serialize can call toString on them; ref has no default.
		columnSort =ITypeFormatter.BooleanFormatter.valueOf("false"); 
		caseSensitive = ITypeFormatter.BooleanFormatter.valueOf("false");
		sortMethod = ITypeFormatter.StringFormatter.valueOf("none");
	}

	/*
	 * Children can have two types.
	 * 
	 * 1. CT_SortCondition sortCondition
	 * 
	 * 2. element extLst { CT_ExtensionList }
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No type check happens here; isValidateMember is separate and accepts only CT_SortCondition
	 * and CT_ExtensionList instances, returning false for null.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_SortCondition.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			// The cast fails with ClassCastException, which the catch below rethrows wrapped, when obj is
			// not a CT_SortState.
			CT_SortState tmp = (CT_SortState)obj;	
			out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
			// All four attributes go through toString, so ref must be non-null or serialization
			// fails with an exception.
			out.attribute("", "columnSort", tmp.columnSort.toString()); 
			out.attribute("", "caseSensitive", tmp.caseSensitive.toString()); 
			out.attribute("", "sortMethod", tmp.sortMethod.toString()); 
			out.attribute("", "ref", tmp.ref.toString()); 
						
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			// Children are written in append order, so callers control element order, and a child
			// whose serialize throws stops the remaining children from being written.
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}

			out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}
		catch(Exception e) {
			System.err.println("CT_SortState");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
