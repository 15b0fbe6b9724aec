/*
 * Holds a table's CT_TblWidth margin children and writes them back as XML. appendMember keeps
 * every child in an ordered list for serialize and also stores it in one of six fields picked by
 * tag name. serialize writes only the ordered list, in append order.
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
public class CT_TblCellMar extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_TblCellMar(){
		
	}

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Fields hold one value each, so a second width tagged "left" replaces the first in left while
	 * both are still written. Non-matching tag names stay only in members.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if(CT_TblWidth.class.isInstance(officeElement)){
			CT_TblWidth officeElement2 = (CT_TblWidth)officeElement;
			if(officeElement2.getTagName().equals("top")){
				top = (CT_TblWidth)officeElement;
			}
			else if(officeElement2.getTagName().equals("start")){
				start = (CT_TblWidth)officeElement;
			}
			else if(officeElement2.getTagName().equals("left")){
				left = (CT_TblWidth)officeElement;
			}
			else if(officeElement2.getTagName().equals("bottom")){
				bottom = (CT_TblWidth)officeElement;
			}
			else if(officeElement2.getTagName().equals("end")){
				end = (CT_TblWidth)officeElement;
			}
			else if(officeElement2.getTagName().equals("right")){
				right = (CT_TblWidth)officeElement;
			}
			
		}
	}
	/**
	 * Checks class only, so any CT_TblWidth passes whatever its tag name; null gives false.
	 */
	public boolean isValidateMember(OfficeElement officeElement) {
		return CT_TblWidth.class.isInstance(officeElement)||
				CT_TblWidth.class.isInstance(officeElement)||
				CT_TblWidth.class.isInstance(officeElement)||
				CT_TblWidth.class.isInstance(officeElement)||
				CT_TblWidth.class.isInstance(officeElement)||
				CT_TblWidth.class.isInstance(officeElement)||
				false;

	}
	/**
	 * Errors, including a ClassCastException for a wrong argument type, are printed to standard
	 * error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_TblCellMar officeElement2 =(CT_TblCellMar) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_TblCellMar");
			System.err.println(e);
		}
	}


	/**
	 * Null until a width with the matching tag name is appended.
	 */
	public CT_TblWidth top;
	public CT_TblWidth start;
	public CT_TblWidth left;
	public CT_TblWidth bottom;
	public CT_TblWidth end;
	public CT_TblWidth right;


}
