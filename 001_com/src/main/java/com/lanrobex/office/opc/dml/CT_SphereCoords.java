/*
 * Models a spherical coordinate element with three required integer attributes: lat, lon and rev.
 * serialize writes them on the start tag, then any appended children in order, then the end tag.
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
public class CT_SphereCoords extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public Integer lat;
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public Integer lon;
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public Integer rev;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
	}

	/**
	 * Always returns false, so no child type passes this check.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        
        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_SphereCoords _e = (CT_SphereCoords) e;
						
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            // The three attributes are written in this fixed order through Integer.toString, so
            // lat 1, lon 2 and rev 3 give lat="1" lon="2" rev="3". A null field throws here and
            // the catch prints it, leaving the tag unclosed.
            s.attribute("", "lat", _e.lat.toString());
            s.attribute("", "lon", _e.lon.toString());
            s.attribute("", "rev", _e.rev.toString());
            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_SphereCoords");
			System.err.println(ex);
		}
	}

}
