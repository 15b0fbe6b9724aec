/*
 * Models a fit-text element with a required val attribute, an optional id attribute and an ordered
 * child list. serialize writes the start tag, val, id only when it is non-null, each appended
 * child in order, then the end tag. Errors are printed and not rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FitText extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute name="id" type="xsd:integer"
	 * </code>
	 */
	public @Nullable String id;

	/**
	 * <code>
	 * xsd:attribute name="val" type="xsd:twipsMeasure" use="required"
	 * </code>
	 */
	public @Nonnull String val;

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		
	}

	public boolean isValidateMember(OfficeElement member) {
		// fails on a null member
		member.getClass();
		// Every non-null member is rejected.
		return false;
	}

	@Override
    public void serialize(OfficeElement officeElement, XmlSerializer XmlSerializer, String tagName)  {
        try {
        	CT_FitText el = (CT_FitText)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // val is written before id, so the output attribute order is val then id. A null val
            // throws here and the error is only printed by the catch below.
            XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", el.val.toString());
            // An unset id leaves the attribute absent rather than empty.
            if(el.id != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", el.id.toString());
     
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            System.err.println("CT_FitText");
            System.err.println(error);
      
        }
    }
	


}
