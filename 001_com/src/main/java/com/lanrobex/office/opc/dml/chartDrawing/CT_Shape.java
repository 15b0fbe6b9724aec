/*
 * Models a chartDrawing shape element with four optional attributes and an ordered list of
 * children, written out as XML by serialize. serialize opens the tag, adds the attributes, then
 * has each child write itself in insertion order before closing the tag.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Shape extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nullable
	public String macro;

	@Nullable
	public String textlink;

	/**
	 * Starts from the value BooleanFormatter parses from "true"; Boolean.toString then renders it
	 * as "true" or "false".
	 */
	@Nullable
	public Boolean fLocksText = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Starts from the value BooleanFormatter parses from "false", so a shape whose flags are never
	 * touched still writes both flag attributes.
	 */
	@Nullable
	public Boolean fPublished = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	/**
	 * True only for a CT_ShapeNonVisual, CT_ShapeProperties, CT_ShapeStyle or CT_TextBody
	 * instance; null gives false because Class.isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 
				CT_ShapeNonVisual.class.isInstance(member) ||
				CT_ShapeProperties.class.isInstance(member) ||
				CT_ShapeStyle.class.isInstance(member) ||
				CT_TextBody.class.isInstance(member);
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_Shape self = (CT_Shape) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
			// optional attributes without a default are left out when unset
			if (self.macro != null)
				serializer.attribute("", "macro", self.macro.toString());
			if (self.textlink != null)
				serializer.attribute("", "textlink", self.textlink.toString());
			// Attributes with a default are left out only when a caller has set them to null.
			if (self.fLocksText != null)
				serializer.attribute("", "fLocksText", self.fLocksText.toString());
			if (self.fPublished != null)
				serializer.attribute("", "fPublished", self.fPublished.toString());
			// All attributes must be written before the first child, because the XmlPull
			// serializer accepts attribute calls only while a start tag is still open.
			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
		}
		catch(Exception e) {
			System.err.println("CT_Shape");
			System.err.println(e);
		}
	}

}
