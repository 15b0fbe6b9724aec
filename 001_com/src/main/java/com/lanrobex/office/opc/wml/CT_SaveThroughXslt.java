/*
 * Models an element that stores an optional relationship id and an optional solution id along with
 * an ordered list of children. appendMember only records children, and serialize writes the start
 * tag, whichever attributes are set, each child under its own tag name and the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SaveThroughXslt extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Written in the relationships namespace, unlike solutionID, which uses the main
	 * WordprocessingML namespace.
	 */
	@Nullable
	public String id;

	@Nullable
	public String solutionID;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_SaveThroughXslt() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only records the child in order; no typed field is set, so the children are reachable only
	 * through getMembers.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every non-null member; the getClass call throws NullPointerException when
	 * member is null.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement member, XmlSerializer serializer, String tagname){
		try{
			CT_SaveThroughXslt r = (CT_SaveThroughXslt)member;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// both attributes are optional
			if (r.id != null) {
				// Each attribute is written only when it is set, so an element with neither set is
				// written as a bare tag with only its children.
				serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id", r.id.toString());
			}
			if (r.solutionID != null) {
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "solutionID", r.solutionID.toString());
			}
			// Children are written in append order, each one serialising itself under its own tag
			// name.
			Iterator<OfficeElement> iterMembers = r.getMembers();
			while (iterMembers.hasNext()){
				OfficeElement oe = iterMembers.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}catch(Exception e){
			// Errors, including a failed cast of member, are printed and swallowed, so partial
			// output may remain.
			System.err.println("CT_SaveThroughXslt");
			System.err.println(e);
		}
		
	}
}
