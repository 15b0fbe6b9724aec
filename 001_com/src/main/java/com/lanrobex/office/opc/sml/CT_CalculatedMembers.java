/*
 * Groups calculated-member children under an optional count, and writes them in the SpreadsheetML
 * main namespace with each child in the order it was appended.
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
public class CT_CalculatedMembers extends OfficeElement {//calculatedMembers
	private static final long serialVersionUID = -1L;
	@Nullable
	public Long count;//count

	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();
	
	public CT_CalculatedMembers(){
		count = null;
	}
	
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * True only for CT_CalculatedMember instances, although appendMember itself accepts anything.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz=member.getClass();
		return CT_CalculatedMember.class.isInstance(clazz.cast(member));
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag){
		// count starts null and is optional, so it is written only when set.
		try{
			CT_CalculatedMembers elem=(CT_CalculatedMembers) e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// The count is not computed from the children, so a caller that appends three members
			// and leaves count null gets no count attribute.
			if(elem.count!=null){
				s.attribute("", "count", elem.count.toString());
			}
			Iterator<OfficeElement> it=elem.getMembers();
			while(it.hasNext()){
				OfficeElement t=it.next();
				// Each child writes itself under the tag name it reports.
				t.serialize(t, s, t.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		}catch(Exception ex){
			System.err.println("CT_CalculatedMembers");
			// Failures are printed, not rethrown, so the output may end without this element's end
			// tag.
			System.err.println(ex);
		}
	}

}
