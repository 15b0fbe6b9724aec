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
 * This class is used to
 * define a set of properties for allowing or restricting certain types 
 * of editing on a content part within DrawingML. 
 * 
 * Each of these attributes if true specifies that 
 * a content part cannot have that operation carried out on its
 * shape within the application
 */
@NotThreadSafe
public class CT_ContentPartLocking extends OfficeElement {


	private static final long serialVersionUID = -1;
	

	
	
	/**
	 * This attribute specifies whether this group of shapes can or cannot
	 * be interacted with as a group by the user. At this location the attribute
	 * only refers to this property for the root of this group.
	 * To support grouping of groups the noGrp attribute must be able to be
	 * specified on multiple levels. This attribute is meant to apply to the group
	 * and override the same attribute value specified on the individual shape
	 * non-visual shape properties elements.
	 */
	@Nullable 
	public   Boolean noGrp = ITypeFormatter.BooleanFormatter.valueOf("false");;
	
	
	/**
	 * This attribute specifies whether a shape can be selected within the
	 * application. A shape for which selection is prohibited 
	 */
	@Nullable 
	public  Boolean noSelect = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * This attribute specifies whether the specified shape can be rotated
	 * by the user. For example, if this attribute was specified as true, then this
	 * shape cannot be rotated by the end user, although rotation independent of the
	 * user shall not be prohibited. If noRot is false for the shape, then the shape
	 * can be rotated by the end user 
	 */
	@Nullable 
	public  Boolean noRot = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	
	/**
	 *  This attribute specifies whether a shape can have its aspect
ratio changed by the end user. If this is set to true then the user is
allowed to change the aspect ratio (say by pressing shift), and if
false, then the aspect ratio cannot be changed by the user, although this
can be done independent of User
Only.
	 */
	@Nullable 
	public  Boolean noChangeAspect = ITypeFormatter.BooleanFormatter.valueOf("false");;

	/**
	 *   This attribute specifies whether a shape can be moved manually by
the user on the document canvas. If this is set to, then the shape can be
moved within the document by the user, if false the shape cannot be
manually moved within the document, although some other mechanism
such as the arrow keys can be used to move the shape. 
	 */
	@Nullable 
	public  Boolean noMove = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  This specifies whether the shape can be manually resized by the end
user. If this attribute is set true then this shape cannot be resized by the
end user via the interface at the application level,
	 */
	@Nullable 
	public  Boolean noResize = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  This property specifies whether a shape can have its end points
edited. If this attribute is set to false then the endpoints of the shape can
be edited by the end user, if true then the shape cannot be resized by
grabbing the endpoints. 
	 */
	@Nullable 
	public  Boolean noEditPoints = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	
	/**
	 *   This attribute specifies whether the user is allowed to adjust the
shape handles for this shape through the interface.
	 */
	@Nullable 
	public  Boolean noAdjustHandles = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	
	/**
	 *  This attribute specifies whether a connector whose start connection
or end connection is attached to this shape cannot have the endpoints
changed. By changing the endpoints is meant any change which can:
  <ul>
<li>Detach an endpoint. When an endpoint is detached it is disconnected from this shape.</li>	
<li>Delete an endpoint whether the arrowhead is attached to this connector or to some other shape.</li>
<li>Create new starting or ending endpoint whether the arrowhead is attached to this shape or to some other shape. </li>
</ul>

A value of true indicates that an end point whether starting or ending
attached to this shape cannot be changed. A value of false indicates that
the end point cannot be changed. 
	 */
	@Nullable 
	public  Boolean noChangeArrowheads = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 *  This attribute specifies whether a user can change the shape type
of this shape through the user interface. By shape type is meant
geometry preset which can be specified.
If this is set to true then the shape type for this shape cannot be
changed. If it is set to false the shape type can be changed at the
application level. 
	 */
	@Nullable 
	public  Boolean noChangeShapeType = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 * The expected members of the parent collection 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ContentPartLocking
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// Returns the live list iterator.
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		// Unlike CT_ConnectorLocking, there is no extLst field here. An extension list appears
		// only in members.
		members.add(member);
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
			CT_ContentPartLocking e =(CT_ContentPartLocking)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///attribute
			if (e.noGrp != null) serializer.attribute("", "noGrp",  e.noGrp.toString());
			if (e.noSelect != null) serializer.attribute("", "noSelect",  e.noSelect.toString());
			if (e.noRot != null) serializer.attribute("", "noRot",  e.noRot.toString());
			if (e.noChangeAspect != null) serializer.attribute("", "noChangeAspect",  e.noChangeAspect.toString());
			if (e.noMove != null) serializer.attribute("", "noMove",  e.noMove.toString());
			if (e.noResize != null) serializer.attribute("", "noResize",  e.noResize.toString());
			if (e.noEditPoints != null) serializer.attribute("", "noEditPoints",  e.noEditPoints.toString());
			if (e.noAdjustHandles != null) serializer.attribute("", "noAdjustHandles",  e.noAdjustHandles.toString());
			if (e.noChangeArrowheads != null) serializer.attribute("", "noChangeArrowheads",  e.noChangeArrowheads.toString());
			if (e.noChangeShapeType != null) serializer.attribute("", "noChangeShapeType",  e.noChangeShapeType.toString());

			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			// Children are written after all the attributes, as the serializer requires.
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Errors are printed and swallowed.
			System.err.println("CT_ContentPartLocking");
			System.err.println(ex);
		
		}
	}
}
