package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Custom Color List
 *          
 *盰imension of a color choosen by a user.
 *
 *Child Elements:
 *custClr
 *
 *If this element is omitted, then there is no custom color list specified within this application.  If an empty 
 *element, <custClrLst></custClrLst> is used, then an empty custom color list is specified within this application. If 
 *the list contains one or more custom colors, then those custom colors are displayed within the list.  
 *
 *
 */
@NotThreadSafe
public class CT_CustomColorList extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	//Contained elements
	public List<CT_CustomColor> custColors = new ArrayList<CT_CustomColor>();

	/**
	 * Default constructor
	 */
	public CT_CustomColorList(){
	}
	
	/**
	 * Returns a fresh iterator over members in insertion order; serialize walks this same order,
	 * so children are written in the order they were appended.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every member is kept in members for output; only CT_CustomColor members are also mirrored
	 * into custColors, and any other type is kept but not mirrored.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_CustomColor.class.isInstance(member))
		{
			// Duplicates are allowed: each appended color adds one more entry, in the same order
			// as members.
			custColors.add(CT_CustomColor.class.cast(member));
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_CustomColor.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_CustomColorList elem = CT_CustomColorList.class.cast(element);
			
			// An empty member list still writes a start and end tag, which gives the empty custom
			// color list rather than omitting the element.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			// Failures are only printed, so the writer may be left with an unclosed start tag.
			System.err.println("CT_CustomColorList");
			System.err.println(e);
		}
		
	}
}
