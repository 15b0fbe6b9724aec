/*
 * Models a move-bookmark element with seven string attributes and an ordered child list. serialize
 * writes them in a fixed order: required id, then displacedByCustomXml, colFirst and colLast only
 * when non-null, then required name, author and date. Each child follows under its own tag name,
 * all in the WordprocessingML main namespace.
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
public class CT_MoveBookmark extends OfficeElement {


	private static final long serialVersionUID = -1L;
	
	
	@Nonnull
	public String id;
	
	@Nullable
	public String displacedByCustomXml;
	
	@Nullable
	public String colFirst;
	
	@Nullable
	public String colLast;
	
	@Nonnull
	public String name;
	
	@Nonnull
	public String author;
	
	/**
	 * Held as text and written as-is by toString; no date formatting is applied.
	 */
	@Nonnull
	public String date;
	
	

	
	
	@Nonnull
	private List<OfficeElement> members;
	

	public CT_MoveBookmark() {
		members = new LinkedList<OfficeElement>();
		
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	/**
	 * Every non-null member is rejected, though appendMember adds any element without checking.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // throws on a null member
		return false;
	}

	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tagName){
		try
		{
			CT_MoveBookmark cte = (CT_MoveBookmark) e;
			
			final String NS = 
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main";

			s.startTag(NS,tagName);
	        s.attribute(NS,"id",cte.id.toString());
	        if (cte.displacedByCustomXml != null)
	        	s.attribute(NS,"displacedByCustomXml",cte.displacedByCustomXml.toString());
	        if (cte.colFirst != null)
	        	s.attribute(NS,"colFirst",cte.colFirst.toString());
	        if (cte.colLast != null)
	        	s.attribute(NS,"colLast",cte.colLast.toString());
	        // name, author and date are required; a null one throws after the earlier attributes
	        // are written, and the catch prints it and returns normally.
	        s.attribute(NS,"name",cte.name.toString());
	        s.attribute(NS,"author",cte.author.toString());
	        s.attribute(NS,"date",cte.date.toString());
			for (final Iterator<OfficeElement> it = cte.getMembers() ; it.hasNext() ; ) {
		    	final OfficeElement ele=it.next();
		    	ele.serialize(ele,s,ele.getTagName());
			}			
			s.endTag(NS,tagName);
		}
		catch(Exception e1)
		{
			System.err.println("CT_MoveBookmark");
			System.err.println(e1);
		}
	}

}
