/*
 * Represents a tight text-wrap element, with a required wrapText, optional left and right
 * distances and child elements, and writes it as XML with an XmlPull serializer. Children enter
 * through appendMember, which also remembers the last CT_WrapPath in wrapPolygon. serialize writes
 * the start tag, then the attributes, then every child in insertion order using each child's own
 * tag name, then the end tag.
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
public class CT_WrapTight extends OfficeElement{

	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	
	@Nullable
	public Long distL;

	@Nullable
	public Long distR;

	@Nonnull
	public String wrapText;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	
	public void appendMember(OfficeElement aMember) {
		members.add(aMember);
		
		// Only the most recent CT_WrapPath is kept here; earlier ones stay in members and are
		// still written.
		if(CT_WrapPath.class.isInstance(aMember))
			wrapPolygon = (CT_WrapPath) aMember;
	}

	
	public boolean isValidateMember(OfficeElement aMember) {
		if(CT_WrapPath.class.isInstance(aMember))
			return true;
		else
			return false;
	}

	public CT_WrapPath wrapPolygon;

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		 
		 try {
			 // Fields are read from e; an argument of another type fails this cast and ends up in
			 // the catch below.
			 CT_WrapTight object = (CT_WrapTight) e;

			 String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";

			 java.util.Iterator<OfficeElement> k;

			 s.startTag(namespace, tag);

			 
			 // wrapText must have
			s.attribute("", "wrapText", object.wrapText.toString());

			 // distL
			 // distL not necessary
			 if(object.distL != null){
			 s.attribute("", "distL", object.distL.toString());
			
			 }

			 // distR
			 // distR not necessary
			 if(object.distR != null){
			 // Skipped only when null, so 0 is written as distR="0".
			 s.attribute("", "distR", object.distR.toString());
			
			 }


			 k = object.getMembers();
			 while(k.hasNext()){
				 OfficeElement member = k.next();
				 member.serialize(member, s, member.getTagName());
			 }
			 s.endTag(namespace, tag);
			 } catch (Exception ex) {
						 // Failures are printed to standard error and swallowed; the caller cannot
						 // tell that writing stopped.
						 System.err.println("CT_WrapTight");
						 System.err.println(ex);
			 }

	 }
}
