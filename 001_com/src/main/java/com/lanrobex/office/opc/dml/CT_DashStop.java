package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Dash Stop
 *          
 *盘ash Stop Specifies a pattern of line segments to render. The pattern is composed of multiple dash stop 
 *elements. This pattern contains two main attributes, which determine how long a dash is followed by the space 
 *before the next dash. These numbers are percentages of the current stroke width of the current line.
 *
 *
 *
 */
@NotThreadSafe
public class CT_DashStop extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Attributes
	/**
	 * d (Dash)The percentage amount of dash length. This percentage specifies how long the current dash should be.  
	 * Thus, what that means is that the length of the dash is multiplied by the value to determine the size of the
	 * dash to draw
	 */
	@Nonnull
	public String d;
	/**
	 * sp (Space)The number repesenting the total amount of space found in the current stop.  This percentage 
	 * defines how much turn should be left after the dash. Also, this value is a percentage of the current stroke 
	 * width.  As a result, for each dash drawn, the number of units equivalent to the dash stop's sp (Space) multiplied 
	 * by the width of the stroke shall be left between the current dash drawn and the next dash stop.
	 */
	@Nonnull
	public String sp;
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	/**
	 * Default constructor
	 */
	public CT_DashStop(){
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Members are stored and serialized even though isValidateMember accepts none, so any child
	 * appended directly is still written out.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * A dash stop takes no child elements; only its d and sp attributes carry data.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_DashStop elem = CT_DashStop.class.cast(element);
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			// Both attributes are always written; a null d or sp throws here and the element is
			// left half written, since the catch below only prints.
			serializer.attribute("", "d", elem.d.toString());
			serializer.attribute("", "sp", elem.sp.toString());
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_DashStop");
			System.err.println(e);
		}
		
	}
}
