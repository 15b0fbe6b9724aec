/*
 * Models a supplemental font element that maps a script to a typeface, both required string
 * attributes. serialize writes script, then typeface, on the start tag, followed by any appended
 * children and the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SupplementalFont extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public String script;
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public String typeface;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
	}

	/**
	 * Always returns false, so no child type passes this check, though appendMember still lists
	 * whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        
        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_SupplementalFont _e = (CT_SupplementalFont) e;
						
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            // Both strings are written as given. If either is null, toString throws, the start tag
            // stays open and the catch below prints the error without rethrowing.
            s.attribute("", "script", _e.script.toString());
            s.attribute("", "typeface", _e.typeface.toString());
            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_SupplementalFont");
			System.err.println(ex);
		}
	}

}
