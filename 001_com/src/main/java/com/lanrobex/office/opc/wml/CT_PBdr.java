/*
 * Collects the border children of a paragraph and writes them back inside one element in the
 * WordprocessingML main namespace. appendMember keeps each child in an ordered list for output. It
 * also assigns a CT_Border to the field that matches its tag name, so callers can look up a side
 * directly. serialize replays only the ordered list, and it prints and swallows any exception.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PBdr extends OfficeElement{
	private static final long serialVersionUID = -1L;

	public CT_Border top;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border right;
	public CT_Border between;
	public CT_Border bar;
	
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_PBdr() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return (members.iterator());
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		
		// CT_Border
		if (CT_Border.class.isInstance(member)) {
			// The tag name picks the field. A second border tagged top replaces the top reference,
			// but both stay in members and both are written out. A border with an unlisted tag is
			// kept only in members.
			CT_Border mR = (CT_Border)member;
			if (mR.getTagName().equals("top")) {
				top = mR;
			} else if (mR.getTagName().equals("left")) {
				left = mR;
			} else if (mR.getTagName().equals("bottom")) {
				bottom = mR;
			} else if (mR.getTagName().equals("right")) {
				right = mR;
			} else if (mR.getTagName().equals("between")) {
				between = mR;
			} else if (mR.getTagName().equals("bar")) {
				bar = mR;
			}			
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member throws NullPointerException here, because getClass is called on it.
		Class<? extends OfficeElement> c = member.getClass();

		// isAssignableFrom on the runtime class accepts CT_Border and any subclass of it, and
		// rejects everything else.
		return CT_Border.class.isAssignableFrom(c) 
				|| CT_Border.class.isAssignableFrom(c)
				|| CT_Border.class.isAssignableFrom(c)
				|| CT_Border.class.isAssignableFrom(c)
				|| CT_Border.class.isAssignableFrom(c)
				|| CT_Border.class.isAssignableFrom(c)
				;
	}

	@Override
	public void serialize(OfficeElement wmlObject, XmlSerializer s, String tagName) {
		try {
			CT_PBdr wmlT = (CT_PBdr)wmlObject;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			Iterator<OfficeElement> its = wmlT.getMembers();
			while(its.hasNext()) {
				OfficeElement subWmlObject = its.next();
				// Children are written in arrival order, each under its own tag name, whatever the
				// field assignments above.
				subWmlObject.serialize(subWmlObject, s, subWmlObject.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_PBdr");
			System.err.println(e);			
		}
	}

}
