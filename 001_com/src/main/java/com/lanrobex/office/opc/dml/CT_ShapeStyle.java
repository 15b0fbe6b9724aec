/*
 * Models a shape style element that keeps its child elements in append order and writes them out
 * as XML. appendMember stores every child in the list and also exposes style matrix references and
 * font references through typed fields. For a matrix reference, the tag name picks which field it
 * goes in. serialize opens a tag in a fixed namespace, lets each child write itself under its own
 * tag name, then closes the tag.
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
public class CT_ShapeStyle extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
    /**
     * Keeps every appended child, including ones that also land in a typed field, and sets the
     * order in which serialize writes them.
     */
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    @Nonnull
    public CT_StyleMatrixReference lnRef;
    public CT_StyleMatrixReference fillRef;
    public CT_StyleMatrixReference effectRef;
    public CT_FontReference fontRef;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
		if (CT_StyleMatrixReference.class.isInstance(e)) {
        	CT_StyleMatrixReference ref = (CT_StyleMatrixReference) e;
        	// The three reference fields share one type, so the tag name picks the slot: a
        	// reference tagged "fillRef" sets only fillRef, and one with any other tag stays in
        	// the list with no field.
        	if ("lnRef".equals(ref.getTagName()))
        		this.lnRef = (CT_StyleMatrixReference) e;
        	else if ("fillRef".equals(ref.getTagName()))
        		this.fillRef = (CT_StyleMatrixReference) e;
        	else if ("effectRef".equals(ref.getTagName()))
        		this.effectRef = (CT_StyleMatrixReference) e;
        } else if (CT_FontReference.class.isInstance(e))
        	this.fontRef = (CT_FontReference) e;
        
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        if (   CT_StyleMatrixReference.class.isAssignableFrom(clz)
            || CT_StyleMatrixReference.class.isAssignableFrom(clz)
            || CT_StyleMatrixReference.class.isAssignableFrom(clz)
            || CT_FontReference.class.isAssignableFrom(clz))
        	return true;

        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_ShapeStyle _e = (CT_ShapeStyle) e;
						
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_ShapeStyle");
			System.err.println(ex);
		}
	}

}
