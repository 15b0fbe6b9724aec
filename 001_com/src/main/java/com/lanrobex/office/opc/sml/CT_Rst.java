/*
 * Has no attributes of its own. Its content is the ordered child list, which serialize writes
 * between a start tag and an end tag that have no namespace prefix. isValidateMember accepts
 * ST_XstringType, CT_RElt, CT_PhoneticRun and CT_PhoneticPr, but appendMember does not enforce
 * this.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Rst extends OfficeElement {
	

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement subElement){
		this.members.add(subElement);
	}



	public boolean isValidateMember(OfficeElement subElement) {
    	if(
    			ST_XstringType.class.isInstance(subElement) ||
    			CT_RElt.class.isInstance(subElement) ||
    			CT_PhoneticRun.class.isInstance(subElement) ||
    			CT_PhoneticPr.class.isInstance(subElement)
    	){
    		return true;
    	}else{
    		return false;
    	}
	}
	private static final long serialVersionUID = -1L;
	
	@Override
	public void serialize(OfficeElement t, org.xmlpull.v1.XmlSerializer s,
			String name) {
			try {
			CT_Rst thisElement = (CT_Rst)t;
		
			s.startTag(null, name);
			
				
			// Append order is output order, so children must be appended in the sequence the
			// document needs.
			Iterator<OfficeElement> ms = thisElement.getMembers();
			while(ms.hasNext()){
				OfficeElement c = ms.next();
				c.serialize(c,s,c.getTagName());
				
			}
			
			
			s.endTag(null, name);
		} catch (Exception e) {
			// Errors are printed, not rethrown, so the caller continues.
			System.err
					.println("CT_Rst");
			System.err.println(e);
		}
	}


	

}
