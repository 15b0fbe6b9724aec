package com.lanrobex.office.opc.dml;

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
 *This class specifies a how this connector can be
 * interacted with by the end user.  Each of these attributes if
true specifies that a shape cannot have that operation carried
 out
on its shape within the application.
 */
@NotThreadSafe
public class CT_ConnectorLocking extends OfficeElement {
	

	private static final long serialVersionUID = -1;

	/**
	 * This element specifies the root element for any extension 
	 * list which is associated with this connector locking properties in DrawingML.
	 *  This extension list can be utilized by any using application or 
	 * extension to define any additional information related to this shape
	 */
	
	
	public CT_OfficeArtExtensionList extLst;

	/**
	 *  * This attribute specifies whether this group of shapes can or cannot
	 * be interacted with as a group by the user. At this location the attribute
	 * only refers to this property for the root of this group.
	 * To support grouping of groups the noGrp attribute must be able to be
	 * specified on multiple levels. This attribute is meant to apply to the group
	 * and override the same attribute value specified on the individual shape
	 * non-visual shape properties elements.
	 */
	@Nullable 
	public  Boolean noGrp = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 * This attribute specifies whether a shape can be selected within the
	 * application. A shape for which selection is prohibited 
	 */
	@Nullable 
	public  Boolean noSelect =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This attribute specifies whether the specified shape can be rotated by the user.
	 * For example, if this attribute was specified as true, then this shape
	 * cannot be rotated by the end user, although rotation independent of the user 
	 * shall not be prohibited. If noRot is false for the shape,
	 * then the shape can be rotated by the end user.
	 */
	@Nullable 
	public  Boolean noRot =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This attribute specifies whether a shape can have its aspect
	 * ratio changed by the end user. If this is set to true then the user is allowed to 
	 * change the aspect ratio (say by pressing shift), and if false, then the aspect
	 *  ratio cannot be changed by the user, although this can be done independent of
	 * User only.
	 */
	@Nullable 
	public  Boolean noChangeAspect =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 * This attribute specifies whether a shape can be moved manually
	 * by the user on the document canvas. If this is set to, then the shape can be moved
	 * within the document by the user, if false the shape cannot be manually moved
	 * within the document, although some other mechanism such as the arrow keys
	 * can be used to move the shape.
	 */
	@Nullable 
	public  Boolean noMove =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This specifies whether the shape can be manually resized by
	 * the end user. If this attribute is set true then this shape cannot be resized by
	 * the end user via the interface at the application level,
	 */
	@Nullable 
	public  Boolean noResize =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This property specifies whether a shape can have its end
	 * points edited. If this attribute is set to false then the endpoints of the shape
	 * can be edited by the end user, if true then the shape cannot be resized by
	 * grabbing the endpoints.
	 */
	@Nullable 
	public  Boolean noEditPoints =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This attribute specifies whether the user is allowed to
	 * adjust the shape handles for this shape through the interface.
	 */
	@Nullable 
	public  Boolean noAdjustHandles =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This attribute specifies whether a connector whose start
	 * connection or end connection is attached to this shape cannot have the endpoints 
	 * changed. By changing the endpoints is meant any change which can:
	 * # Detach an endpoint. When an endpoint is detached it is disconnected
	 * from this shape.
	 * # Delete an endpoint whether the arrowhead is attached to this connector
	 * or to some other shape.
	 * # Create new starting or ending endpoint whether the arrowhead is at-
	 * tached to this shape or to some other shape.
	 * A value of true indicates that an end point whether starting or ending attached
	 * to this shape cannot be changed. A value of false indicates that the end point
	 * cannot be changed.
	 */
	@Nullable 
	public  Boolean noChangeArrowheads =  ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  * This attribute specifies whether a user can change the
	 * shape type of this shape through the user interface. By shape type is meant
	 * geometry preset which can be specified.
	 * If this is set to true then the shape type for this shape cannot be changed.
	 * If it is set to false the shape type can be changed at the application level.
	 */
	@Nullable 
	public  Boolean noChangeShapeType =  ITypeFormatter.BooleanFormatter.valueOf("false");
	


	
	/**
	 * The expected members of the parent collection 
	 *  
	 *  Extension List
	 *  This element specifies the extension list with its associated 
	 *  list of extension elements which allows for future expansion  
	 *  in the list of elements associated with this particular shape.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ConnectorLocking
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// Returns the live list iterator.
		return members.iterator();
	}
	
	
	public void appendMember(OfficeElement member) 
	{
		// The extension list is stored in members and also kept in extLst.
		members.add(member);
		
		// A second extension list replaces extLst, but both stay in members and both are written.
		if(CT_OfficeArtExtensionList.class.isInstance(member))
		{
			extLst = (CT_OfficeArtExtensionList)member;
		}
		
	}
	
	public boolean isValidateMember(OfficeElement member) 
	{
		// Only CT_OfficeArtExtensionList passes this check.
		return false ||
			CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}
	
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_ConnectorLocking e =(CT_ConnectorLocking)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///attribute
			serializer.attribute("", "noGrp",  e.noGrp.toString());
			serializer.attribute("", "noSelect",  e.noSelect.toString());
			serializer.attribute("", "noRot",  e.noRot.toString());
			serializer.attribute("", "noChangeAspect",  e.noChangeAspect.toString());
			serializer.attribute("", "noMove",  e.noMove.toString());
			serializer.attribute("", "noResize",  e.noResize.toString());
			serializer.attribute("", "noEditPoints",  e.noEditPoints.toString());
			serializer.attribute("", "noAdjustHandles",  e.noAdjustHandles.toString());
			serializer.attribute("", "noChangeArrowheads",  e.noChangeArrowheads.toString());
			serializer.attribute("", "noChangeShapeType",  e.noChangeShapeType.toString());

			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			// Children follow the attributes. extLst is written only through members, so setting
			// the field directly outputs nothing.
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Errors are printed and swallowed.
			System.err.println("CT_ConnectorLocking");
			System.err.println(ex);
		
		}
	}
}
