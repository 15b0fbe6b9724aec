/*
 * Holds a VML handles element: a container of handle children that it writes out in the VML
 * namespace. appendMember adds every child to members and also puts CT_H children in ct_h.
 * serialize walks only members, in append order.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Handles extends OfficeElement
{

    /**
     * Typed list of the CT_H children, kept alongside members; editing it directly changes nothing
     * that serialize writes.
     */
    public List<CT_H> ct_h = new ArrayList<CT_H>();
    
    public CT_Handles()
    {
        
    }
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }
    
    public void appendMember(OfficeElement member)
    {
        members.add(member);
        // Children that are not CT_H still go into members and get serialized; only the ct_h list
        // filters by type.
        if (CT_H.class.isInstance(member))
            ct_h.add((CT_H) member);
    }

    private static final long serialVersionUID = -1L;
 
    public boolean isValidateMember(OfficeElement member)
    {
        // isInstance returns false for null, so a null member is rejected rather than throwing.
        return CT_H.class.isInstance(member)
			;
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String nodeName)
    {
        try {
            CT_Handles e = (CT_Handles) element;
            
            xmlSerializer.flush();
            xmlSerializer.startTag("urn:schemas-microsoft-com:vml", nodeName);
                        
            Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement m = it.next();
				m.serialize(m, xmlSerializer, m.getTagName());
			}
											
			xmlSerializer.endTag("urn:schemas-microsoft-com:vml", nodeName);
			return;
        } catch (Exception ex) {
            System.err.println("CT_Handles");
            // Errors are reported on standard error and swallowed, so the caller cannot tell a
            // failed write from a good one.
            System.err.println(ex);
        }
    }

}
