/*
 * Models a range-marker element with a required id, an optional displacedByCustomXml attribute and
 * an ordered child list. serialize writes the start tag, id, the optional attribute only when set,
 * each child under its own tag name, and the end tag, all in the WordprocessingML main namespace.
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
public class CT_MarkupRange extends OfficeElement
{


	private static final long serialVersionUID = -1L;
	
	@Nullable
	public String displacedByCustomXml;
	
	@Nonnull
	public String id;


	
	@Nonnull
	private List<OfficeElement> members;
	


	public CT_MarkupRange() {
		members = new LinkedList<OfficeElement>();
		
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	/**
	 * Always false for non-null members; appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // throws on a null member
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tagName){
		try
		{
			CT_MarkupRange cte = (CT_MarkupRange) e;
			
			final String NS = 
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main";

			s.startTag(NS,tagName);
	        // id goes first; a null id throws here, and the catch prints it and returns normally
	        // with the tag left open.
	        s.attribute(NS,"id",cte.id.toString());
	        if (cte.displacedByCustomXml != null)
	        	s.attribute(NS,"displacedByCustomXml",cte.displacedByCustomXml.toString());
			for (final Iterator<OfficeElement> it = cte.getMembers() ; it.hasNext() ; ) {
		    	final OfficeElement ele=it.next();
		    	ele.serialize(ele,s,ele.getTagName());
			}			
			s.endTag(NS,tagName);
		}
		catch(Exception e1)
		{
			System.err.println("CT_MarkupRange");
			System.err.println(e1);
		}
	}

}
