/*
 * Represents a text run element that holds an ordered list of child elements and writes them in
 * the DrawingML main namespace under a tag name the caller chooses. Children are added with
 * appendMember, and serialize writes them in insertion order, each under its own tag name.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RegularTextRun extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * The order of insertion here is the order in which children appear in the output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_RegularTextRun() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds the element without calling isValidateMember, so a caller that needs the check must
	 * make it first.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		
		
	}

	public boolean isValidateMember(OfficeElement e) {

		// A null argument gives false, because isInstance returns false for null.
		return CT_TextCharacterProperties.class.isInstance(e)||stringType.class.isInstance(e);
	}

	@SuppressWarnings("unused")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname) {
		try{
		CT_RegularTextRun ele = (CT_RegularTextRun)e;
		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
		Iterator<OfficeElement> iter = ele.getMembers();
		while(iter.hasNext()){
			OfficeElement m = iter.next();
			m.serialize(m, s, m.getTagName());
		}
		s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
		}catch(Exception exc){
			// The error is printed and not rethrown, so the caller gets no sign of the failure and
			// s may be left with an open start tag.
			System.err.println("CT_RegularTextRun");
			System.err.println(exc);
		}
	}

}
