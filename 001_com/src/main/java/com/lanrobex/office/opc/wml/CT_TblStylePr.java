/*
 * Represents a table style block that carries a required type attribute and an ordered list of
 * child elements. appendMember only stores children and sets no typed fields. serialize writes the
 * type attribute, then each child under its own tag.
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
public class CT_TblStylePr extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members;
	@Nonnull
	public String type; /* required */
	
	public CT_TblStylePr(){
		super();
		members = new LinkedList<>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts any element without consulting isValidateMember; duplicates and order are kept
	 * exactly as appended.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if(CT_PPrGeneral.class.isInstance(clazz) ||
				CT_RPr.class.isInstance(clazz) ||
				CT_TblPrBase.class.isInstance(clazz) ||
				CT_TrPr.class.isInstance(clazz) ||
				CT_TcPr.class.isInstance(clazz)
				){
			return true;
		}
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String qualifiedName){
		try {
			// The element argument, not this, is cast and written, which is how the child loops
			// call it: each child is passed to its own serialize.
			CT_TblStylePr object = (CT_TblStylePr) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
			// A null type throws here; the exception is printed to standard error and the element
			// is left open.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", object.type.toString());
			
			{
				Iterator<OfficeElement> it = object.getMembers();
				while(it.hasNext()){
					OfficeElement currentElement = it.next();
					String tag = currentElement.getTagName();
					currentElement.serialize(currentElement, s, tag);
				}
			}
			
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
		} catch (Exception e) {
			System.err.println("CT_TblStylePr");
			System.err.println(e);
		}
	}
	
}
