/*
 * Models a chart element with a String val attribute, preset at construction and written in the
 * DrawingML chart namespace. No child type passes isValidateMember, but serialize writes any
 * appended children after the attribute, in append order.
 */
package com.lanrobex.office.opc.dml.chart;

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
public class CT_TimeUnit extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Declared nullable, but serialize calls toString on it, so it must be non-null at write time.
	 */
	@Nullable
    public String val;

    {
        // The instance initializer gives each new object the formatter's value for "days" before
        // any constructor body runs; callers replace it by assigning val directly.
        this.val = ITypeFormatter.StringFormatter.valueOf("days");
    }

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	/**
	 * Always false for a non-null member; a null member throws at getClass.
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
            CT_TimeUnit elem = (CT_TimeUnit)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			String name;
			serializer.startTag( nameSpace, nameElem );

			// The attribute has to be added while the start tag is still open, before the child
			// loop writes anything.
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
            // Failures are printed to standard error and not rethrown.
            System.err.println("CT_TimeUnit");
            System.err.println(exc);
        }
    }
}
