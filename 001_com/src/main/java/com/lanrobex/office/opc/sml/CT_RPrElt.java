/*
 * Collects run property elements in insertion order and writes them as children of one tag named
 * by the uri argument. The class stores no attributes of its own, so all output comes from the
 * children, each serialized under its own getTagName. isValidateMember is a separate check that
 * appendMember does not call.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RPrElt extends OfficeElement {
    private static final long serialVersionUID = -1L;
    

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public CT_RPrElt(){}
    
    public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
    
	public void appendMember(OfficeElement member){
		members.add(member);
		
	}
    @SuppressWarnings("unchecked")
	public boolean isValidateMember(OfficeElement member){
        // Only instances of the listed property classes or their subclasses pass. A null member
        // yields false because Class.isInstance rejects null.
        return CT_FontName.class.isInstance(member) ||
            CT_IntProperty.class.isInstance(member) ||
            CT_IntProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_BooleanProperty.class.isInstance(member) ||
            CT_Color.class.isInstance(member) ||
            CT_FontSize.class.isInstance(member) ||
            CT_UnderlineProperty.class.isInstance(member) ||
            CT_VerticalAlignFontProperty.class.isInstance(member) ||
            CT_FontScheme.class.isInstance(member);
    }
    @Override
    public void serialize(OfficeElement ele,XmlSerializer s,String uri){
        try{
            CT_RPrElt e = (CT_RPrElt)ele;
            // Both tags use a null namespace, so the element carries no namespace URI of its own.
            s.startTag(null, uri);
            Iterator<OfficeElement> m = e.getMembers();
            while(m.hasNext()){
                // Each child is passed itself as the element argument. A null child throws here,
                // which ends the loop and skips the end tag.
                OfficeElement mm = m.next();
                mm.serialize(mm, s, mm.getTagName());
            }
            s.endTag(null, uri);
        } catch (Exception x){
            System.err.println("CT_RPrElt");
            System.err.println(x);
        }
    }
}
