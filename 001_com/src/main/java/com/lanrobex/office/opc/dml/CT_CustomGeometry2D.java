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
 *          Custom Shape Geometry
 *          
 *盜his element specifies the use of custom geometry defined by this generating application. This generating 
 *application has defined its own custom geometry and has specified it using this element.
 *
 *For each shape, the generating application chooses a geometry to render for the object.  The following means of 
 *specifying a geometry may be chosen: custom, via <custGeom> or preset, via <prstGeom>.  
 *
 *The generating application decides on which of these should be used and specifies the geometry using the chosen 
 *element. The custGeom can be user defined while the prstGeom is one of the pre-defined shapes (such as, 
 *rectangle, ellipse, triangle...etc.), or the generating application can choose to 
 *omit the prstGeom element and only specify the custGeom element. 
 *
 *
 *
 */
@NotThreadSafe
public class CT_CustomGeometry2D extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	//Contained elements
	public CT_GeomGuideList avLst;
	public CT_GeomGuideList gdLst;
	public CT_ConnectionSiteList cxnLst;
	public CT_GeomRect rect;
	public CT_Path2DList pathLst;
	/**
	 * This is a list because adjust handle lists are collected rather than replaced; each appended
	 * one is added in order.
	 */
	public List<CT_AdjustHandleList> ahLst = new ArrayList<CT_AdjustHandleList>();

	/**
	 * Default constructor
	 */
	public CT_CustomGeometry2D(){
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Single-valued fields keep the last member of their type, so a second avLst, rect or pathLst
	 * replaces the earlier reference while both stay in members and both are serialized.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_GeomGuideList.class.isInstance(member))
		{
			CT_GeomGuideList temp = CT_GeomGuideList.class.cast(member);
			// The two guide lists share one type and are told apart only by tag name; a
			// CT_GeomGuideList with any other tag name stays in members but sets neither field.
			if("avLst".equals(temp.getTagName()))
				avLst = CT_GeomGuideList.class.cast(member);
			else if("gdLst".equals(temp.getTagName()))
				gdLst = CT_GeomGuideList.class.cast(member);
		}
		else if(CT_AdjustHandleList.class.isInstance(member))
			ahLst.add(CT_AdjustHandleList.class.cast(member));
		else if(CT_ConnectionSiteList.class.isInstance(member))
			cxnLst = CT_ConnectionSiteList.class.cast(member);
		else if(CT_GeomRect.class.isInstance(member))
			rect = CT_GeomRect.class.cast(member);
		else if(CT_Path2DList.class.isInstance(member))
			pathLst = CT_Path2DList.class.cast(member);
	}

	/**
	 * Members accepted here are exactly the types that appendMember routes to a field.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_GeomGuideList.class.isInstance(member) ||
				CT_GeomGuideList.class.isInstance(member) ||
				CT_AdjustHandleList.class.isInstance(member) ||
				CT_ConnectionSiteList.class.isInstance(member) ||
				CT_GeomRect.class.isInstance(member) ||
				CT_Path2DList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_CustomGeometry2D elem = CT_CustomGeometry2D.class.cast(element);
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				// Output order follows append order, not the order of the fields declared above,
				// so callers must append children in the order the schema expects.
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_CustomGeometry2D");
			System.err.println(e);
		}
		
	}
}
