/*
 * Models a font relationship element with a required id attribute, optional fontKey and subsetted
 * attributes, and an ordered child list. serialize writes id, fontKey and subsetted in that order,
 * then each appended child, then the end tag. Errors are printed and not rethrown.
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
public class CT_FontRel extends OfficeElement {
	/**
	 * <code>
	 * xsd:attribute ref="r:id" use="required"
	 * </code>
	 */
	public @Nonnull String id;
	/**
	 * <code>
	 * xsd:attribute name="fontKey" type="s:ST_Guid"
	 * </code>
	 */
	public @Nullable String fontKey;
	/**
	 * <code>
	 * xsd:attribute name="subsetted" type="xsd:boolean"
	 * </code>
	 */
	public @Nullable String subsetted;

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
        	CT_FontRel el = (CT_FontRel)officeElement;
            XmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            
          
            // Only id is written under the relationships namespace URI; the tag and the other two
            // attributes use the main namespace. A null id throws before fontKey and subsetted are
            // written.
            XmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", el.id.toString());
            // Optional attributes are written only when non-null, so an unset field leaves the
            // attribute absent rather than empty.
            if(el.fontKey != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fontKey", el.fontKey.toString());
            if(el.subsetted != null) XmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "subsetted", el.subsetted.toString());
            for (Iterator<OfficeElement> iterator = el.getMembers(); iterator.hasNext(); ) {
	           	OfficeElement currentElement = iterator.next();
	             currentElement.serialize(currentElement,XmlSerializer,currentElement.getTagName());
		    }
            
         
            XmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
            return;
            
            
        } catch (Exception error) {
            // The failure is printed and swallowed, so the caller sees a normal return.
            System.err.println("CT_FontRel");
            System.err.println(error);
      
        }
    }
	


}
