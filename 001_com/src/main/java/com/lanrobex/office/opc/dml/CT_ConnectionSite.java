package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class specifies a connection site on a shape, given by
 * a connection angle and a position.
 */
@NotThreadSafe
public class CT_ConnectionSite extends OfficeElement {

	private static final long serialVersionUID = -1;
	/**
	 *  * ang (Connection Angle in 60,000th of a Degree)
	 *  
	 * This attribute specifies the angle of the normal at which this connection site is
	 * to be connected to within the shape. This normal can be perpendicular to any
	 * tangent between two adjustment handles.
	 * 
	 * For example, consider the following guide which defines a four point star:
	 *	<gd name="pt1X" fmla="*\/ w 1 16"/>
	 *	<gd name="pt1Y" fmla="*\/ h 7 16"/>
	  
	 * If the
	 * connection angle on the shape is specified as pt1X by pt1Y, then 
	 * an angle of 45 degrees would be passed (assuming pt1X is of the same value as pt1Y).
	 * This is necessary since the vector of intersection points for a star are at an
	 * angle of 45 degrees. There is no constraint on the location of this connection
	 * point.
	 * 
	 * 
	 * Adjust handle angles shall be defined
with respect to the (0, 0) coordinate and not with respect to a guide position.
One way to do this is with a guide of the following format:
<gd name=“FD” fmla="*\/ hR 1 1“/>
The FD guide can then be used as the guide value for a cxn angle:
<cxn ang="FD">
In this example, using the shape handle on the vertex, the adj X and adj Y values can
both be dragged to the maximum extent of the shape’s bounding box.
	 */
	@Nonnull
	public String ang;
	
	
	
	/**
	 *  Position Element
	 * 
	 *  This element specifies a position point at which connection 
	 * can occur on the associated connection site. 
	 * 
	 *   This point represents where outside elements can make a connections with this shape
	  
	 * This particular abstract point shall be a member of the DrawingML points types.
	 * As this is an abstract point, it shall have an x coordinate and a y coordinate
	 * which represent the location of the connection point.
	
	 *   When a shape is disconnected from the location defined by this abstract 
	 * point, in order to maintain the same visual representation before and after translation
	 * from connection, some additional "fix-up" may be needed.
	 */

	public CT_AdjPoint2D pos;
	
	
	/**
	 * The expected members of the parent collection 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ConnectionSite
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// Returns the live list iterator.
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		// The member goes into the list whatever its type, before the pos check below.
		members.add(member);
		
		// A later CT_AdjPoint2D replaces pos, but the earlier one stays in the list and is still
		// written.
		if(CT_AdjPoint2D.class.isInstance(member))
		{
			pos = ((CT_AdjPoint2D)member);
		}
		
	}
	
	public boolean isValidateMember(OfficeElement member) 
	{
		// Only CT_AdjPoint2D passes this check.
		return false 
			||CT_AdjPoint2D.class.isInstance(member)
		;
	}
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_ConnectionSite e =(CT_ConnectionSite)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///attribute
			
			serializer.attribute("", "ang",  e.ang.toString());
			
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				// pos is written only through the member list. Setting the pos field directly
				// without appending it writes nothing.
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Errors are printed and swallowed.
			System.err.println("CT_ConnectionSite");
			System.err.println(ex);
		
		}
	}
}
