/*
 * Describes a named cell style that points at a cell format through xfId. serialize writes the tag
 * with no namespace, then xfId and those optional attributes that are set, then appended children
 * in insertion order. Unlike its siblings, its failures go to printStackTrace rather than to a
 * short label on standard error.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CellStyle extends OfficeElement {
	private static final long serialVersionUID = -1;

	/**
	 * name, builtinId, iLevel, hidden and customBuiltin are optional and have no default, so they
	 * stay null until a caller sets them.
	 */
	@Nullable 
	public String name ;
	@Nonnull 
	public Long xfId;
	@Nullable 
	public Long builtinId;
	@Nullable 
	public Long iLevel;
	@Nullable 
	public Boolean hidden;
	@Nullable 
	public Boolean customBuiltin;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only CT_ExtensionList children pass this check.
		if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CellStyle elem = (CT_CellStyle) element;
			// The null namespace leaves the tag unqualified, so its namespace comes from whatever
			// the enclosing output declares.
			serializer.startTag(null, tag);
			if (this.name != null) {
				serializer.attribute("", "name", elem.name.toString());
			}
			// xfId is always written. If it is null, toString throws, and the stack trace is
			// printed by the catch below.
			serializer.attribute("", "xfId", elem.xfId.toString());
			
			if(this.builtinId!=null){
				serializer.attribute("", "builtinId", elem.builtinId.toString());
			}
			
			if(this.iLevel!=null){
				serializer.attribute("", "iLevel", elem.iLevel.toString());
			}
			
			if(this.hidden!=null){
				serializer.attribute("", "hidden", elem.hidden.toString());
			}
			
			if(this.customBuiltin!=null){
				serializer.attribute("", "customBuiltin", elem.customBuiltin.toString());
			}
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag(null, tag);
		} catch (Exception e) {
			// The exception is swallowed after printing, so the caller cannot tell that the output
			// may hold a partly written element.
			e.printStackTrace() ;
		}
	}

}
