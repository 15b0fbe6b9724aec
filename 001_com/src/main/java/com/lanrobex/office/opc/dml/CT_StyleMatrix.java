/*
 * Models a style matrix element with an optional name attribute and style list children.
 * isValidateMember accepts fill, line, effect and background fill style lists, but appendMember
 * keeps any child, with no check and no typed fields. serialize writes the name attribute, the
 * children in append order and the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StyleMatrix extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    /**
     * Optional attribute Nullable
     */
    @Nullable
    public String name = ITypeFormatter.StringFormatter.valueOf("");

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
    	
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<? extends OfficeElement> clz = e.getClass();
        if (   CT_FillStyleList.class.isAssignableFrom(clz)
            || CT_LineStyleList.class.isAssignableFrom(clz)
            || CT_EffectStyleList.class.isAssignableFrom(clz)
            || CT_BackgroundFillStyleList.class.isAssignableFrom(clz))
        	return true;

        return false;
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String name) {
		try {
			
			CT_StyleMatrix _e = (CT_StyleMatrix) e;
						
    		// The tag uses the name parameter, which shadows the field; the attribute on the next
    		// line reads the field through _e.
    		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);

            s.attribute("", "name", _e.name.toString());
            
            Iterator<OfficeElement> iter = _e.getMembers();
            
                    while (iter.hasNext()) {
                        OfficeElement child = iter.next();
                        child.serialize(child, s, child.getTagName());
                    }
            
            
            s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
            
		} catch (Exception ex) {
			System.err.println("CT_StyleMatrix");
			System.err.println(ex);
		}
	}

}
