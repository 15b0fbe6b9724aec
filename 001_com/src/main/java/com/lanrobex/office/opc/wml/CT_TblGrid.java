/*
 * Holds a table grid: column children plus at most one CT_TblGridChange, written back as XML.
 * appendMember stores each child in an ordered list for serialize and also files it into gridCol
 * or tblGridChange. Output follows append order, not the order of those fields.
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
public class CT_TblGrid extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_TblGrid(){
		
	}

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Columns accumulate in gridCol in append order, while a later CT_TblGridChange replaces an
	 * earlier one in tblGridChange; both are still written.
	 */
	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if(CT_TblGridCol.class.isInstance(officeElement)){
			gridCol.add((CT_TblGridCol)officeElement);
		}
		else if(CT_TblGridChange.class.isInstance(officeElement)){
			tblGridChange = (CT_TblGridChange)officeElement;
		}
	}
	public boolean isValidateMember(OfficeElement officeElement) {
		return CT_TblGridCol.class.isInstance(officeElement)||
				CT_TblGridChange.class.isInstance(officeElement)||
				false;

	}
	/**
	 * Writes start tag, members in append order, end tag; errors go to standard error only.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tagname) {
		try{
			CT_TblGrid officeElement2 =(CT_TblGrid) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
			Iterator<OfficeElement> iter2=officeElement2.getMembers();
			while(iter2.hasNext()){
				OfficeElement each = iter2.next();
				each.serialize(each,xmlSerializer,each.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagname);
		}
		catch(Exception e){
			System.err.println("CT_TblGrid");
			System.err.println(e);
		}
	}


	public CT_TblGridChange tblGridChange;
	/**
	 * Column order here matches append order, so index 0 is the first column appended.
	 */
	public List<CT_TblGridCol> gridCol = new ArrayList<CT_TblGridCol>();


}
