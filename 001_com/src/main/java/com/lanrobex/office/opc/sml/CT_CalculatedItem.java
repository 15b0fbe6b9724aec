/*
 * Holds a calculated item's field index and formula plus ordered child elements, and writes them
 * as an element in the SpreadsheetML main namespace: the start tag, the attributes that are set,
 * each child in append order, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CalculatedItem extends OfficeElement {//calculatedItem
	private static final long serialVersionUID = -1L;
	@Nullable
	public Long field;//field
	@Nullable
	public String formula;//formula

	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CalculatedItem(){
		field = null;
		formula = null;
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Accepts only CT_PivotArea or CT_ExtensionList instances. clazz.cast returns the member
	 * unchanged, so the test is on the member's runtime type. appendMember does not call this
	 * check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return CT_PivotArea.class.isInstance(clazz.cast(member))||CT_ExtensionList.class.isInstance(clazz.cast(member));
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		// field and formula are optional and both start null; each attribute is written only
		// when it is set.
		try{
			CT_CalculatedItem elem=(CT_CalculatedItem) e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			if(elem.field!=null) s.attribute("", "field", elem.field.toString());
			if(elem.formula!=null) s.attribute("", "formula", elem.formula.toString());
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				t.serialize(t, s, t.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		}catch(Exception ex){
			// Errors, including a failed cast of e, are printed to standard error rather than
			// rethrown.
			System.err.println("CT_CalculatedItem");
			System.err.println(ex);
		}
	}

}
