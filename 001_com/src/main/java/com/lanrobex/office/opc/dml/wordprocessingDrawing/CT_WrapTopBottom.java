/*
 * Describes a top-and-bottom text-wrap element with optional top and bottom distances and child
 * elements, serialized as XML through XmlPull. It has no wrapText, so, unlike the other wrap
 * types, it can be written with no attributes at all. appendMember keeps the last CT_EffectExtent
 * child in effectExtent, and serialize writes the attributes that are set, then every child in
 * append order, inside one tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WrapTopBottom extends OfficeElement{

	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	
	@Nullable
	public Long distT;

	@Nullable
	public Long distB;

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	
	public void appendMember(OfficeElement aMember) {
		members.add(aMember);

		// Later CT_EffectExtent members overwrite this field, but all of them stay in members.
		if (CT_EffectExtent.class.isInstance(aMember))
			effectExtent = (CT_EffectExtent) aMember;
	}

	
	/**
	 * Accepts only CT_EffectExtent; appendMember itself adds any element.
	 */
	public boolean isValidateMember(OfficeElement aMember) {
		if(CT_EffectExtent.class.isInstance(aMember))
			return true;
		else
		return false;
	}

	public CT_EffectExtent effectExtent;

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		 
		 try {
			 CT_WrapTopBottom object = (CT_WrapTopBottom) e;

			 String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

			 java.util.Iterator<OfficeElement> k;

			 s.startTag(namespace, tag);

			 
			 // distT
			 // distT not necessary
			 if(object.distT != null){
			 // With both distances null the start tag gets no attributes; a value of 0 is still
			 // written.
			 s.attribute("", "distT", object.distT.toString());
			
			 }

			 // distB
			 // distB not necessary
			 if(object.distB != null){
			 s.attribute("", "distB", object.distB.toString());
			
			 }


			 // Children go after the attributes, because the serializer rejects attributes once
			 // content has begun.
			 k = object.getMembers();
			 while(k.hasNext()){
				 OfficeElement member = k.next();
				 member.serialize(member, s, member.getTagName());
			 }
			 s.endTag(namespace, tag);
			 } catch (Exception ex) {
						 // Errors are printed to standard error and not rethrown.
						 System.err.println("CT_WrapTopBottom");
						 System.err.println(ex);
			 }

	 }
}
