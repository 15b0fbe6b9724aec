/*
 * Models a soft-edges effect element with one required radius attribute, stored as a Long.
 * serialize opens the tag, writes rad, emits any appended children in order and closes the tag.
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
public class CT_SoftEdgesEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public Long rad;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
	}

	/**
	 * Always returns false, so no child type passes this check; appendMember does not call it and
	 * adds whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        
        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_SoftEdgesEffect _e = (CT_SoftEdgesEffect) e;
						
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            // A null rad makes toString throw after the start tag is written; the catch below
            // prints the error and the end tag is never emitted.
            s.attribute("", "rad", _e.rad.toString());
            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_SoftEdgesEffect");
			System.err.println(ex);
		}
	}

}
