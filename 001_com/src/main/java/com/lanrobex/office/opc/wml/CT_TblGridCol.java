/*
 * Holds one grid column, an element with an optional w attribute, and writes it as XML. serialize
 * emits the attribute only when w is set, then any members appended directly.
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
public class CT_TblGridCol extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_TblGridCol(){
		
	}

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}
	/**
	 * Returns false for every non-null argument, and the getClass call makes a null argument throw
	 * NullPointerException. appendMember never consults this, so children can still be added.
	 */
	public boolean isValidateMember(OfficeElement officeElement) {
		// grid columns accept no child elements
		officeElement.getClass();
		return false;

	}
	/**
	 * Any exception is printed to standard error with the class name and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_TblGridCol officeElement2 =(CT_TblGridCol) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			// When w is null the attribute is left out entirely rather than written empty.
			if(officeElement2.w != null){
				xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","w",officeElement2.w.toString());
			}
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_TblGridCol");
			System.err.println(e);
		}
	}


	/**
	 * Written exactly as stored, with no parsing or range check.
	 */
	@Nullable
	public String w;


}
