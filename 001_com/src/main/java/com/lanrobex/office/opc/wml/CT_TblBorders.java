/*
 * Holds a table's CT_Border children and writes them back as XML. appendMember keeps each child in
 * an ordered list for serialize and also stores it in one of eight fields chosen by tag name, so a
 * border can be read without a search.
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
public class CT_TblBorders extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_TblBorders(){
		
	}

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Each field holds one border, so two borders tagged "top" leave the second in top while both
	 * stay in members and are written. Other tag names and other classes stay only in members.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if(CT_Border.class.isInstance(officeElement)){
			CT_Border officeElement2 = (CT_Border)officeElement;
			if(officeElement2.getTagName().equals("top")){
				top = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("start")){
				start = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("left")){
				left = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("bottom")){
				bottom = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("end")){
				end = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("right")){
				right = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("insideH")){
				insideH = (CT_Border)officeElement;
			}
			else if(officeElement2.getTagName().equals("insideV")){
				insideV = (CT_Border)officeElement;
			}
			
		}
	}
	/**
	 * Accepts any CT_Border whatever its tag name; null gives false.
	 */
	public boolean isValidateMember(OfficeElement officeElement) {
		return CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				CT_Border.class.isInstance(officeElement)||
				false;

	}
	/**
	 * Writes the start tag under the caller's tagname, then members in append order under their
	 * own tag names, then the end tag. Errors go to standard error and are not rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_TblBorders officeElement2 =(CT_TblBorders) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_TblBorders");
			System.err.println(e);
		}
	}


	/**
	 * Null until a border with that tag name is appended; start and left, and end and right, are
	 * filled independently.
	 */
	public CT_Border top;
	public CT_Border start;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border end;
	public CT_Border right;
	public CT_Border insideH;
	public CT_Border insideV;


}
