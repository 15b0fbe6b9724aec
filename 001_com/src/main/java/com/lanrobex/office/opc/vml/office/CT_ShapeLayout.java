/*
 * Models an office-namespace element whose children can be CT_IdMap, CT_RegroupTable or CT_Rules,
 * with an optional ext attribute in the VML namespace. appendMember stores each child in order and
 * files the last of each of the three types into its field. serialize writes the tag, then ext
 * when present, then each child through its own serialize and tag name.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ShapeLayout extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * A second child of the same type replaces the field, but both stay in the list and both are
	 * written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if( CT_IdMap.class.isInstance(member) ) {
			ct_idMap = (CT_IdMap)member;
		}
		else if( CT_RegroupTable.class.isInstance(member) ) {
			ct_regroupTable = (CT_RegroupTable)member;
		}
		else if( CT_Rules.class.isInstance(member) ) {
			ct_rules = (CT_Rules)member;
		}
	}

	/**
	 * True for the three types appendMember files, false for anything else, including elements
	 * appendMember would still store.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false
			|| (CT_IdMap.class.isInstance(member)) 
			|| (CT_RegroupTable.class.isInstance(member)) 
			|| (CT_Rules.class.isInstance(member)); 
	}

	public CT_IdMap ct_idMap;
	public CT_RegroupTable ct_regroupTable;
	public CT_Rules ct_rules;
	public @Nullable String ext;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		// An exception thrown inside the try is printed and swallowed.
		try {
			CT_ShapeLayout elem = (CT_ShapeLayout)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			if (elem.ext != null) {
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			}
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_ShapeLayout");
			System.err.println(e);
		}
	}
}
