/*
 * Models a chart element with a String val attribute, written as one element in the DrawingML
 * chart namespace followed by any appended children. isValidateMember rejects every child type.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Thickness extends OfficeElement 
{

	private static final long serialVersionUID = -1L;

	
	/**
	 * Written as the unqualified val attribute. A null val makes toString throw in serialize, and
	 * the catch only prints it.
	 */
	@Nonnull
    public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	/**
	 * Returns false for every non-null member; a null member throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member)	{
		member.getClass();
		return false;
	}
	@Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
            String nameElem) {
        try
        {
            CT_Thickness elem = (CT_Thickness)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			String name;
			serializer.startTag( nameSpace, nameElem );

			// The attribute must be written right after startTag and before any child is written,
			// because the serializer accepts attributes only while the start tag is still open.
			name =  "val";
			serializer.attribute("", name, elem.val.toString() );
			
			Iterator<OfficeElement> members = elem.getMembers();
			while(members.hasNext()	){
				OfficeElement member = members.next();
				member.serialize( member , serializer, member.getTagName() );
			}

			serializer.endTag( nameSpace, nameElem );

        }
        catch(Exception exc)
        {
            // Failures are printed with the class name and not rethrown.
            System.err.println("CT_Thickness");
            System.err.println(exc);
        }
    }
}
