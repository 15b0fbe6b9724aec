/*
 * Models a style matrix reference element: a required index attribute plus color children of six
 * kinds. appendMember lists each child and records it in the field for its color type,
 * isValidateMember accepts the same six types, and serialize writes idx, the children in append
 * order and the end tag. CT_ShapeStyle files these references under lnRef, fillRef or effectRef by
 * their tag name.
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
public class CT_StyleMatrixReference extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Drives serialization; the typed fields below only point into it. A second child of one color
	 * type replaces the field, but both stay in the list.
	 */
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    public CT_ScRgbColor scrgbClr;
    public CT_SRgbColor srgbClr;
    public CT_HslColor hslClr;
    public CT_SystemColor sysClr;
    public CT_SchemeColor schemeClr;
    public CT_PresetColor prstClr;
    /**
     * Required attribute Nonnull
     */
    @Nonnull
    public Long idx;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
		// The first matching type wins and the chain ends, so a child sets at most one field;
		// other element types are listed with no field.
		if (CT_ScRgbColor.class.isInstance(e))
        	this.scrgbClr = (CT_ScRgbColor) e;
        else if (CT_SRgbColor.class.isInstance(e))
        	this.srgbClr = (CT_SRgbColor) e;
        else if (CT_HslColor.class.isInstance(e))
        	this.hslClr = (CT_HslColor) e;
        else if (CT_SystemColor.class.isInstance(e))
        	this.sysClr = (CT_SystemColor) e;
        else if (CT_SchemeColor.class.isInstance(e))
        	this.schemeClr = (CT_SchemeColor) e;
        else if (CT_PresetColor.class.isInstance(e))
        	this.prstClr = (CT_PresetColor) e;
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        if (   CT_ScRgbColor.class.isAssignableFrom(clz)
            || CT_SRgbColor.class.isAssignableFrom(clz)
            || CT_HslColor.class.isAssignableFrom(clz)
            || CT_SystemColor.class.isAssignableFrom(clz)
            || CT_SchemeColor.class.isAssignableFrom(clz)
            || CT_PresetColor.class.isAssignableFrom(clz))
        	return true;

        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_StyleMatrixReference _e = (CT_StyleMatrixReference) e;
						
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            s.attribute("", "idx", _e.idx.toString());
            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_StyleMatrixReference");
			System.err.println(ex);
		}
	}

}
