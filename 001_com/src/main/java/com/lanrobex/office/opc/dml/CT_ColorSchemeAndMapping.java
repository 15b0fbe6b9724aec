package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class specifies a set of individual theme colors which can be used within the DrawingML color scheme. 
 * This collection of colors is mapped with the color mapping which follows it under the colorMap element
 * to translate from the theme color to the actual color values.
 */
@NotThreadSafe
public class CT_ColorSchemeAndMapping extends OfficeElement {
	

	private static final long serialVersionUID = -1;

	
	/**
	 * The expected members of the parent collection 
	 *  
	 *  This element specifies the complete theme color scheme which can be used within the current theme.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ColorSchemeAndMapping
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		// Append order sets the output order, so a scheme appended after its mapping is written
		// after it. Duplicates are kept.
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) 
	{
		// Only CT_ColorScheme and CT_ColorMapping pass, and the check runs only if the caller asks
		// for it.
		return false ||
				CT_ColorScheme.class.isInstance(member) ||
				CT_ColorMapping.class.isInstance(member) 

		;
	}
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_ColorSchemeAndMapping e =(CT_ColorSchemeAndMapping)thisElement;
			// This element has no attributes, so an empty member list gives an empty element in
			// the DrawingML main namespace.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Any failure in a child is reported under this class name and swallowed, so output
			// may be left truncated.
			System.err.println("CT_ColorSchemeAndMapping");
			System.err.println(ex);
		
		
		}
	}
}
