/*
 * Writes a reference to a content part as an element that carries a single id attribute in the
 * officeDocument relationships namespace. isValidateMember rejects every child, but appendMember
 * still adds whatever it is given, and serialize writes anything that was added.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Rel  extends OfficeElement {

	private static final long serialVersionUID = -1;
	
	// Attributes : id, 
	@Nonnull
	public String id;
	
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// Dereferencing elem makes a null argument throw NullPointerException; any non-null
		// element gets false.
		elem.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Rel typeElement = (CT_Rel)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			// id has no initial value; if it is still null, toString throws, and the exception is
			// printed and rethrown as a RuntimeException.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", typeElement.id.toString());			
			
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			System.err.println("CT_Rel");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
	}
}
