/*
 * Holds a list of grid column children and writes them back as XML. appendMember adds each child
 * to the ordered list that serialize walks, and also adds CT_TblGridCol children to gridCol for
 * lookup.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TblGridBase extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_TblGridBase(){
		
	}

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Any child is written, but only a CT_TblGridCol also joins gridCol.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if(CT_TblGridCol.class.isInstance(officeElement)){
			gridCol.add((CT_TblGridCol)officeElement);
		}
	}
	/**
	 * Null gives false, since isInstance is false for null.
	 */
	public boolean isValidateMember(OfficeElement officeElement) {
		return CT_TblGridCol.class.isInstance(officeElement)||
				false;

	}
	/**
	 * Writes the start tag under the caller's tagname, each member in append order under its own
	 * tag name, then the end tag. Exceptions are printed to standard error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_TblGridBase officeElement2 =(CT_TblGridBase) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_TblGridBase");
			System.err.println(e);
		}
	}


	/**
	 * Lookup view only; adding to it directly does not change the output.
	 */
	public List<CT_TblGridCol> gridCol = new ArrayList<CT_TblGridCol>();


}
