package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** 
Selection

*/
@NotThreadSafe
public  class CT_Selection   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
Selected Pane
	*/

	@Nullable	
	public String	pane = ITypeFormatter.StringFormatter.valueOf("topLeft");
	/** 
Active Cell
	*/

	@Nullable	
	public String	activeCell;
	/** 
Active Cell ID
	*/

	@Nullable	
	public Long	activeCellId = ITypeFormatter.LongFormatter.valueOf("0");
	/** 
Range of Selection
	*/

	@Nullable	
	public String	sqref = ITypeFormatter.StringFormatter.valueOf("A1");


	/**
	 * The member list of CT_Selection.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_Selection(){

	}
	
	/**
	 * Returns the members of CT_Selection.
	 */
	public Iterator<OfficeElement> getMembers() {
		
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// throws on a null member
		member.getClass();
		boolean validate = false;
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_Selection to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_Selection savedObject = (CT_Selection)object;

			// Unlike the other classes here, the tag is started and ended with a null namespace,
			// so it is written without the spreadsheetml namespace.
			xmlSerializer.startTag(null, rootName);
			// The null checks read this instance's fields, but the values written come from
			// savedObject; if object is another instance whose field is null while this one's is
			// set, toString throws NullPointerException.
			if(null != pane)
			{
				xmlSerializer.attribute("", "pane", savedObject.pane.toString());
			}
			if(null != activeCell)
			{
				xmlSerializer.attribute("", "activeCell", savedObject.activeCell.toString());
			}
			if(null != activeCellId)
			{
				// activeCellId defaults to 0 and sqref to "A1", so on a fresh instance pane,
				// activeCellId and sqref are written and activeCell, which has no default, is
				// skipped.
				xmlSerializer.attribute("", "activeCellId", savedObject.activeCellId.toString());
			}
			if(null != sqref)
			{
				xmlSerializer.attribute("", "sqref", savedObject.sqref.toString());
			}

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			// The namespace must match the one passed to startTag, here null.
			xmlSerializer.endTag(null, rootName);
			
		} catch (Exception e) {
			// A failure is printed and passed on to the caller; the serializer may be left with this element open.
			System.err.println("CT_Selection");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
