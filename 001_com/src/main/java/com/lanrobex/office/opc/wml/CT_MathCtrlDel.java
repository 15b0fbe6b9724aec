/*
 * Models an element carrying a numeric id, an author, an optional date and child elements, written
 * in the WordprocessingML main namespace. serialize writes id and author, then the date when set,
 * then each child under its own tag name. isValidateMember accepts only CT_RPr instances, but
 * appendMember adds any element.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MathCtrlDel extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public BigInteger id;
	
	@Nonnull
	public String author;
	
	@Nullable
	public Date date;
	
	
	@Nonnull
	private List<OfficeElement> members;
	


	public CT_MathCtrlDel() {
		members = new LinkedList<OfficeElement>();
		
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member) {
		// isInstance returns false for null, so a null member is rejected without throwing.
		return CT_RPr.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tagName){
		try
		{
			CT_MathCtrlDel cte = (CT_MathCtrlDel) e;
			
			final String NS = 
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main";

			s.startTag(NS,tagName);
	        // id and author are required; either one null throws after the start tag, is printed
	        // by the catch and is not rethrown.
	        s.attribute(NS,"id",cte.id.toString());
	        s.attribute(NS,"author",cte.author.toString());
	        // The date is written as an XML dateTime, and left
	        // out when null.
	        if (cte.date != null)
	        	s.attribute(NS,"date",new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(cte.date));
			for (final Iterator<OfficeElement> it = cte.getMembers() ; it.hasNext() ; ) {
		    	final OfficeElement ele=it.next();
		    	ele.serialize(ele,s,ele.getTagName());
			}			
			s.endTag(NS,tagName);
		}
		catch(Exception e1)
		{
			System.err.println("CT_MathCtrlDel");
			System.err.println(e1);
		}
	}


}
