/*
 * Carries the locked and hidden flags of a cell format along with an ordered child list, and
 * writes them as an element in the SpreadsheetML main namespace. The attributes come first, locked
 * before hidden, and then any appended children.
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
public class CT_CellProtection extends OfficeElement {//protection
	private static final long serialVersionUID = -1L;
	@Nullable
	public Boolean locked;//locked
	@Nullable
	public Boolean hidden;//hidden

	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CellProtection(){
		locked = null;
		hidden = null;
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Rejects every member, and a null member throws NullPointerException at getClass;
	 * appendMember still adds whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		try{
			// Both flags start null and are written only when set; the values come out as
			// "true" or "false".
			CT_CellProtection elem=(CT_CellProtection) e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			if(elem.locked!=null)
				s.attribute("", "locked", elem.locked.toString());
			if(elem.hidden!=null)
				s.attribute("", "hidden", elem.hidden.toString());
			// Children, if any were appended, follow the attributes in append order.
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				t.serialize(t, s, t.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		}catch(Exception ex){
			// Failures are printed to standard error and not rethrown, so the end tag may be
			// missing.
			System.err.println("CT_CellProtection");
			System.err.println(ex);
		}
	}

}
