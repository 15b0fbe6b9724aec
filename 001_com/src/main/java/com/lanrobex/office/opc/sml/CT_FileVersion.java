/*
 * Holds five optional string attributes and writes them, followed by any appended children, as one
 * element with no namespace. serialize opens the tag, writes each attribute after its null check,
 * then the children in insertion order, and closes the tag.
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

/**
 * fileVersion (Application Version)
 * 
 * 
 */
@NotThreadSafe
public class CT_FileVersion extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	@Nullable
	public String appName;

	
	@Nullable
	public String lastEdited;

	
	@Nullable
	public String lowestEdited;

	
	@Nullable
	public String rupBuild;

	
	@Nullable
	public String codeName;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for any member.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_FileVersion elem = (com.lanrobex.office.opc.sml.CT_FileVersion) obj;
			s.startTag(null,tagName);
			// Attributes come out in this fixed order, each only after its null check passes.
			if(appName!=null) s.attribute("", "appName", elem.appName.toString());
			
			if(lastEdited!=null) s.attribute("", "lastEdited", elem.lastEdited.toString());
			
			if(lowestEdited!=null) s.attribute("", "lowestEdited", elem.lowestEdited.toString());
			
			if(rupBuild!=null) s.attribute("", "rupBuild", elem.rupBuild.toString());
			
			if(codeName!=null) s.attribute("", "codeName", elem.codeName.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			// Uses a null namespace to match the startTag call above, because the serializer
			// checks that start and end agree.
			s.endTag(null, tagName);
		} catch (Exception e) {
			// Unlike the sibling classes, a failure prints a full stack trace rather than the
			// class name. It is still not rethrown.
			e.printStackTrace();
		}
	}

}
