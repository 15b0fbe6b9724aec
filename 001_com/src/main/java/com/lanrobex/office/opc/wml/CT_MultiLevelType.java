/*
 * Models an element with a required val attribute and an ordered child list. serialize writes the
 * start tag named by the caller, then val, then each appended child under its own tag name, then
 * the end tag, in the WordprocessingML main namespace.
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
public class CT_MultiLevelType extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	
	
	@Nonnull
	public String val;
	
	
	@Nonnull
	private List<OfficeElement> members;
	


	public CT_MultiLevelType() {
		members = new LinkedList<OfficeElement>();
		
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	/**
	 * Returns false for every non-null member.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // throws on a null member
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tagName){
		try
		{
		
			// Casts the argument e, not this; a wrong type lands in the catch, which prints it and
			// does not rethrow.
			CT_MultiLevelType cte = (CT_MultiLevelType) e;
			
			final String NS = 
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main";

			s.startTag(NS,tagName);
	        s.attribute(NS,"val",cte.val.toString());
			for (final Iterator<OfficeElement> it = cte.getMembers() ; it.hasNext() ; ) {
		    	final OfficeElement ele=it.next();
		    	ele.serialize(ele,s,ele.getTagName());
			}			
			s.endTag(NS,tagName);
		}
		catch(Exception e1)
		{
			System.err.println("CT_MultiLevelType");
			System.err.println(e1);
		}
	}


}
