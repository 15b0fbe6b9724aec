/*
 * Holds a VML formulas element: an ordered list of child elements that it writes out as one
 * element in the VML namespace, serializing each child inside it in turn. appendMember records
 * every child in members and also keeps CT_F children in the separate ct_fs list, while serialize
 * reads only members.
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
public class CT_Formulas extends OfficeElement
{

    /**
     * Typed view of the CT_F children, filled only by appendMember; serialize walks members, so
     * entries added to this list directly are not written out.
     */
    public List<CT_F> ct_fs = new ArrayList<CT_F>();
    
    public CT_Formulas()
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
        if (CT_F.class.isInstance(member))
            ct_fs.add((CT_F) member);
    }

    private static final long serialVersionUID = -1L;
 
    public boolean isValidateMember(OfficeElement member)
    {
        // Tests the runtime class of the member, so a null member throws instead of returning
        // false.
        return CT_F.class.isAssignableFrom(member.getClass())
			;
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String nodeName)
    {
        try {
            CT_Formulas e = (CT_Formulas) element;
            
            xmlSerializer.flush();
            xmlSerializer.startTag("urn:schemas-microsoft-com:vml", nodeName);
                        
            Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement m = it.next();
				// Each child is written under its own tag name, in the order it was appended.
				m.serialize(m, xmlSerializer, m.getTagName());
			}
											
			xmlSerializer.endTag("urn:schemas-microsoft-com:vml", nodeName);
			return;
        } catch (Exception ex) {
            // Errors are printed to standard error with the class name and not rethrown, so the
            // caller cannot tell a failed write from a good one.
            System.err.println("CT_Formulas");
            System.err.println(ex);
        }
    }

}
