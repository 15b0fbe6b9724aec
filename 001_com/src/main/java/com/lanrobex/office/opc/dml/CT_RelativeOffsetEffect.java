/*
 * Represents a relative offset effect with optional horizontal and vertical offsets, written as
 * the tx and ty attributes of an element in the DrawingML main namespace. serialize writes the
 * start tag, then each non-null offset, then any appended children in insertion order, then the
 * end tag.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_RelativeOffsetEffect extends OfficeElement {
	
	private static final long serialVersionUID = -1L;
	//Horizontal Offset
	@Nullable
	public String tx;
	//Vertical Offset
	@Nullable
	public String ty;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_RelativeOffsetEffect() {
		// Both offsets start from the formatter's value for "0%", so a new instance writes tx and
		// ty unless they are later set to null.
		this.tx = ITypeFormatter.StringFormatter.valueOf("0%");
		this.ty = ITypeFormatter.StringFormatter.valueOf("0%");
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Adds the element without calling isValidateMember, so any element added here is written by
	 * serialize.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		
		
	}

	public boolean isValidateMember(OfficeElement e) {
		// fails fast on a null member
		e.getClass();
		// No member type is accepted for this element.
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname) {
		try{
			CT_RelativeOffsetEffect ele = (CT_RelativeOffsetEffect)e;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
			// Attributes must come after startTag and before any child tag. A null tx or ty is
			// omitted; both are optional.
			if(ele.tx != null)
				s.attribute("","tx",ele.tx.toString());
			if(ele.ty != null)
				s.attribute("","ty",ele.ty.toString());
			Iterator<OfficeElement> iter = ele.getMembers();
			while(iter.hasNext()){
				OfficeElement m = iter.next();
				m.serialize(m, s, m.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagname);
		}catch(Exception exc){
			System.err.println("CT_RelativeOffsetEffect");
			System.err.println(exc);
			// The failure is printed and then rethrown wrapped in a RuntimeException, so the
			// caller sees it, unlike the print-only handling in CT_RegularTextRun.
			throw new RuntimeException(exc);
		}
	}

}
