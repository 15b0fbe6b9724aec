/*
 * Models a stretch element that may hold a relative rectangle child. appendMember lists every
 * child and keeps the latest CT_RelativeRect in fillRect. serialize writes the start tag, the
 * children in append order and the end tag.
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
public class CT_StretchInfoProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    /**
     * Set only by appendMember, and stays null until a CT_RelativeRect or a subclass of it is
     * appended.
     */
    public CT_RelativeRect fillRect;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
		if (CT_RelativeRect.class.isInstance(e))
        	this.fillRect = (CT_RelativeRect) e;
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        // Accepts CT_RelativeRect and its subclasses; isAssignableFrom on the runtime class
        // matches the isInstance test in appendMember.
        if (   CT_RelativeRect.class.isAssignableFrom(clz))
        	return true;

        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_StretchInfoProperties _e = (CT_StretchInfoProperties) e;
						
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_StretchInfoProperties");
			System.err.println(ex);
		}
	}

}
