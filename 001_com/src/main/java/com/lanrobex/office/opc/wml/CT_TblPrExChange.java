/*
 * Records a tracked change to table property exceptions as an element with attributes and child
 * elements. appendMember keeps children in order and remembers the last CT_TblPrExBase in tblPrEx.
 * serialize writes the attributes, then the children.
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
public class CT_TblPrExChange extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members;
	/**
	 * id and author must be set before serialize. A null value throws at toString, which the catch
	 * block prints, leaving the start tag open.
	 */
	@Nonnull
	public String id; /* required */
	@Nonnull
	public String author; /* required */
	@Nullable
	public String date; /* optional */
	public CT_TblPrExBase tblPrEx;
	
	public CT_TblPrExChange(){
		super();
		members = new LinkedList<>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
		// Any other element is kept in members but gets no field. A later CT_TblPrExBase replaces
		// tblPrEx while both remain in the list.
		if(CT_TblPrExBase.class.isInstance(element)){
			tblPrEx = (CT_TblPrExBase) element;
			return;
		}
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if(CT_TblPrExBase.class.isInstance(clazz)){
			return true;
		}
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String qualifiedName){
		try {
			CT_TblPrExChange object = (CT_TblPrExChange) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", qualifiedName);
			// Attributes go out right after startTag because XmlSerializer accepts them only
			// before any child content.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", object.id.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", object.author.toString());
			// date is optional and is omitted entirely when null.
			if(object.date != null){
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", object.date.toString());
			}
			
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
			System.err.println("CT_TblPrExChange");
			System.err.println(e);
		}
	}
	
}
