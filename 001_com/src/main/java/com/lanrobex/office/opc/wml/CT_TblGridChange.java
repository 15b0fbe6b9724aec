/*
 * Pairs a numeric id with a CT_TblGridBase child and writes both as XML. The id goes out as an
 * attribute on the start tag, and the children follow in append order from the ordered list kept
 * by appendMember.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TblGridChange extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_TblGridChange(){
		
	}

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * tblGrid keeps the last CT_TblGridBase appended, while every appended child stays in members
	 * and is written.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if(CT_TblGridBase.class.isInstance(officeElement)){
			tblGrid = (CT_TblGridBase)officeElement;
		}
	}
	public boolean isValidateMember(OfficeElement officeElement) {
		return CT_TblGridBase.class.isInstance(officeElement)||
				false;

	}
	/**
	 * Errors, including a ClassCastException for a wrong argument, are printed to standard error
	 * and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_TblGridChange officeElement2 =(CT_TblGridChange) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// id is written with no null check, so it must be set before serialize.
			// BigInteger.toString gives decimal text, for example 42 becomes "42".
			xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id",officeElement2.id.toString());
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_TblGridChange");
			System.err.println(e);
		}
	}


	@Nonnull
	public BigInteger id;
	/**
	 * Null until a CT_TblGridBase is appended.
	 */
	public CT_TblGridBase tblGrid;


}
