/*
 * Holds an ordered list of child elements and writes them as one WordprocessingML element whose
 * tag name the caller supplies. appendMember collects children, and serialize writes each one in
 * insertion order under its own tag name. isValidateMember checks a type against a fixed set of
 * classes, and appendMember does not call it.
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
public class CT_MailMerge extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	
	
	/**
	 * Created empty in the constructor, so a fresh instance writes as an empty element.
	 */
	@Nonnull
	private List<OfficeElement> members;
	
	
	
	public CT_MailMerge() {
		members = new LinkedList<OfficeElement>();
		
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	/**
	 * True when the member is an instance of any listed class; null matches none and gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_MailMergeDocType.class.isInstance(member) 		||
				CT_OnOff.class.isInstance(member)				||
				CT_MailMergeDataType.class.isInstance(member)	||
				CT_String.class.isInstance(member) 	 			||
				CT_String.class.isInstance(member) 				||
				CT_Rel.class.isInstance(member) 					||
				CT_Rel.class.isInstance(member) 					||
				CT_OnOff.class.isInstance(member) 				||
				CT_MailMergeDest.class.isInstance(member) 		||
				CT_String.class.isInstance(member) 				||
				CT_String.class.isInstance(member) 				||
				CT_OnOff.class.isInstance(member) 				||
				CT_OnOff.class.isInstance(member) 				||
				CT_DecimalNumber.class.isInstance(member) 		||
				CT_DecimalNumber.class.isInstance(member) 		||
				CT_Odso.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tagName){
		try
		{
			CT_MailMerge cte = (CT_MailMerge) e;
			
			final String NS = 
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main";

			s.startTag(NS,tagName);
			for (final Iterator<OfficeElement> it = cte.getMembers() ; it.hasNext() ; ) {
		    	final OfficeElement ele=it.next();
		    	ele.serialize(ele,s,ele.getTagName());
			}			
			s.endTag(NS,tagName);
		}
		catch(Exception e1)
		{
			// The failure is printed and not rethrown, so the caller returns normally, possibly
			// with the start tag still open.
			System.err.println("CT_MailMerge");
			System.err.println(e1);
		}
	}
	

}
