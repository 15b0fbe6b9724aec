/*
 * Holds the optional presentation and customisation attributes of a diagram element, plus an
 * ordered list of child elements, and writes them as one XML element. Callers set any subset of
 * the public fields, may check a child with isValidateMember, append it, and then call serialize.
 * serialize opens the tag in the diagram namespace, writes each non-null field as an unqualified
 * attribute in declaration order, serializes the children in append order and closes the tag.
 * Errors are printed, not thrown.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ElemPropSet extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * Every field below starts null and stays out of the output until it is set. Integer and
	 * Boolean values are written in their toString form, so presStyleIdx 2 becomes "2" and phldr
	 * true becomes "true".
	 */
	@Nullable 
	public String presAssocID;
	@Nullable 
	public String presName;
	@Nullable 
	public String presStyleLbl;
	@Nullable 
	public Integer presStyleIdx;
	@Nullable 
	public Integer presStyleCnt;
	@Nullable 
	public String loTypeId;
	@Nullable 
	public String loCatId;
	@Nullable 
	public String qsTypeId;
	@Nullable 
	public String qsCatId;
	@Nullable 
	public String csTypeId;
	@Nullable 
	public String csCatId;
	@Nullable 
	public Boolean coherent3DOff;
	@Nullable 
	public String phldrT;
	@Nullable 
	public Boolean phldr;
	@Nullable 
	public Integer custAng;
	@Nullable 
	public Boolean custFlipVert;
	@Nullable 
	public Boolean custFlipHor;
	@Nullable 
	public Integer custSzX;
	@Nullable 
	public Integer custSzY;
	@Nullable 
	public String custScaleX;
	@Nullable 
	public String custScaleY;
	@Nullable 
	public Boolean custT;
	@Nullable 
	public String custLinFactX;
	@Nullable 
	public String custLinFactY;
	@Nullable 
	public String custLinFactNeighborX;
	@Nullable 
	public String custLinFactNeighborY;
	@Nullable 
	public String custRadScaleRad;
	@Nullable 
	public String custRadScaleInc;

	
	/**
	 * The LinkedList keeps append order, and serialize writes the children in that order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator runs over the live list, so appending while it is in use makes its next call to
	 * next() throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Adds without consulting isValidateMember, so a caller that wants only allowed children must
	 * check first. A null member is stored too, and serialize throws when it reaches it.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * isInstance also admits subclasses of the two listed types, while null and any other type
	 * give false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false
			|| CT_LayoutVariablePropertySet.class.isInstance(member)
			|| CT_ShapeStyle.class.isInstance(member)
		;
	}

	
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String tagName) 
	{
		try
		{
			// When e is not a CT_ElemPropSet the cast throws before startTag, so the catch prints
			// the error and nothing is written.
			CT_ElemPropSet self = (CT_ElemPropSet)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			// Each attribute is written only when its field is set; null fields are omitted.
			if (self.presAssocID != null) serializer.attribute("", "presAssocID", self.presAssocID.toString());
			
			if (self.presName != null) serializer.attribute("", "presName", self.presName.toString());
			
			if (self.presStyleLbl != null) serializer.attribute("", "presStyleLbl", self.presStyleLbl.toString());
			
			if (self.presStyleIdx != null) serializer.attribute("", "presStyleIdx", self.presStyleIdx.toString());
			
			if (self.presStyleCnt != null) serializer.attribute("", "presStyleCnt", self.presStyleCnt.toString());
			
			if (self.loTypeId != null) serializer.attribute("", "loTypeId", self.loTypeId.toString());
			
			if (self.loCatId != null) serializer.attribute("", "loCatId", self.loCatId.toString());
			
			if (self.qsTypeId != null) serializer.attribute("", "qsTypeId", self.qsTypeId.toString());
			
			if (self.qsCatId != null) serializer.attribute("", "qsCatId", self.qsCatId.toString());
			
			if (self.csTypeId != null) serializer.attribute("", "csTypeId", self.csTypeId.toString());
			
			if (self.csCatId != null) serializer.attribute("", "csCatId", self.csCatId.toString());
			
			if (self.coherent3DOff != null) serializer.attribute("", "coherent3DOff", self.coherent3DOff.toString());
			
			if (self.phldrT != null) serializer.attribute("", "phldrT", self.phldrT.toString());
			
			if (self.phldr != null) serializer.attribute("", "phldr", self.phldr.toString());
			
			if (self.custAng != null) serializer.attribute("", "custAng", self.custAng.toString());
			
			if (self.custFlipVert != null) serializer.attribute("", "custFlipVert", self.custFlipVert.toString());
			
			if (self.custFlipHor != null) serializer.attribute("", "custFlipHor", self.custFlipHor.toString());
			
			if (self.custSzX != null) serializer.attribute("", "custSzX", self.custSzX.toString());
			
			if (self.custSzY != null) serializer.attribute("", "custSzY", self.custSzY.toString());
			
			if (self.custScaleX != null) serializer.attribute("", "custScaleX", self.custScaleX.toString());
			
			if (self.custScaleY != null) serializer.attribute("", "custScaleY", self.custScaleY.toString());
			
			if (self.custT != null) serializer.attribute("", "custT", self.custT.toString());
			
			if (self.custLinFactX != null) serializer.attribute("", "custLinFactX", self.custLinFactX.toString());
			
			if (self.custLinFactY != null) serializer.attribute("", "custLinFactY", self.custLinFactY.toString());
			
			if (self.custLinFactNeighborX != null) serializer.attribute("", "custLinFactNeighborX", self.custLinFactNeighborX.toString());
			
			if (self.custLinFactNeighborY != null) serializer.attribute("", "custLinFactNeighborY", self.custLinFactNeighborY.toString());
			
			if (self.custRadScaleRad != null) serializer.attribute("", "custRadScaleRad", self.custRadScaleRad.toString());
			
			if (self.custRadScaleInc != null) serializer.attribute("", "custRadScaleInc", self.custRadScaleInc.toString());
			
			
			
			// Every attribute must be written before this loop, because the XmlPull serializer
			// accepts attributes only right after startTag. For example, with only presStyleIdx =
			// 2 and presStyleCnt = 3 set and no children, the output is one empty element carrying
			// just those two attributes.
			Iterator<OfficeElement> iter = self.getMembers();
			while (iter.hasNext()) {
				OfficeElement temp = iter.next();
				temp.serialize(temp, serializer, temp.getTagName());
			}
				
			// Must use the same namespace and tagName as the start tag. If an exception occurs
			// earlier, this call is skipped.
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception ex)
		{
			// Only the class name and the exception text reach standard error, and the caller gets
			// no signal that serialization failed.
			System.err.println("CT_ElemPropSet");
			System.err.println(ex);
		}		
		
	}
}
