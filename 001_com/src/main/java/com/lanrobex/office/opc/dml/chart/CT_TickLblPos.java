/*
 * Models a chart element with a String val attribute that is preset at construction, written in
 * the DrawingML chart namespace. No child type passes isValidateMember, but any appended children
 * are written after the attribute in append order.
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
public class CT_TickLblPos extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Marked nullable, yet serialize calls toString on it, so setting it to null makes serialize
	 * throw, and that throw is only printed.
	 */
	@Nullable
    public String val;

    {
        // The instance initializer runs before any constructor body, so each new object starts
        // with the formatter's value for "nextTo"; val is null only if it is set to null later.
        this.val = ITypeFormatter.StringFormatter.valueOf("nextTo");
    }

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
            CT_TickLblPos elem = (CT_TickLblPos)element;
			String nameSpace =  "http://schemas.openxmlformats.org/drawingml/2006/chart";
			String name;
			serializer.startTag( nameSpace, nameElem );

			// The attribute is added while the start tag is still open, before any child is
			// written.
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
            // Errors are printed to standard error and not rethrown.
            System.err.println("CT_TickLblPos");
            System.err.println(exc);
        }
    }
}
